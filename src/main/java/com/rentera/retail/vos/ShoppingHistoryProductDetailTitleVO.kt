/*
 * Shopping-history product row data: an Int icon, nullable icon colour, and a title.
 */
package com.rentera.retail.vos

data class ShoppingHistoryProductDetailTitleVO(
    val icon: Int,
    val iconColor: Int?,
    val title: String
) : BaseShoppingHistoryProductVO
