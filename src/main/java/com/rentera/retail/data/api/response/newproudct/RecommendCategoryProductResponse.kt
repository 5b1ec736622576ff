/*
 * Holds a response's message and its list of recommended category products.
 */
package com.rentera.retail.data.api.response.newproudct

data class RecommendCategoryProductResponse(
    val message : String,
    val data : MutableList<UserCategoryProduct>

)
