/*
 * Holds a response's message and its list of often-bought products.
 */
package com.rentera.retail.data.api.response.newproudct

data class UserOftenBoughtProductResponse (
        val message : String,
        val data : MutableList<UserCategoryProduct>
)
