/*
 * Holds a sub-category's id, title and colour plus its ordered list rows.
 */
package com.rentera.retail.vos

data class SubCategoryUiVo(
    val id: String,
    val title: String,
    val color: String,
    val categoryAndProducts: List<SubCategoryAndProductItemUi>
)
