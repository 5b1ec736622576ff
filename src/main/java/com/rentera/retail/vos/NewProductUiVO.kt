/*
 * Wraps a list of subcategory-and-product UI items into one value.
 */
package com.rentera.retail.vos

data class NewProductUiVO(
    val products: List<SubCategoryAndProductItemUi>
)
