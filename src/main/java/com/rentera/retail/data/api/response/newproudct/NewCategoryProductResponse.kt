/*
 * Holds a response's message and its list of new category products.
 */
package com.rentera.retail.data.api.response.newproudct

data class NewCategoryProductResponse (
    val message : String,
    val data : MutableList<UserCategoryProduct>

)
