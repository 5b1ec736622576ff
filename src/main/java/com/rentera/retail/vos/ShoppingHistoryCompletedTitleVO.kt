/*
 * Shopping-history detail entry with a section title whose default is a fixed escaped string.
 */
package com.rentera.retail.vos

data class ShoppingHistoryCompletedTitleVO(
    val title: String = "\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u1015\u103c\u102e\u1038\u1005\u102e\u1038"
) : ShoppingHistoryBaseDetailVO()
