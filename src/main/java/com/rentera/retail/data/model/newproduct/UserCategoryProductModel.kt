/*
 * Holds a category name and id with products as plain strings.
 */
package com.rentera.retail.data.model.newproduct

data class UserCategoryProductModel(
    val category: String,
    val id: String,
    val products: List<String>
)
