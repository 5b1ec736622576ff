/*
 * Supplies a heading row for the history list, with a fixed default title.
 */
package com.rentera.retail.vos

data class ShoppingHistoryOrderingTitleVO(val title:String  = "\u1019\u103e\u102c\u101a\u1030\u1006\u1032"): ShoppingHistoryBaseDetailVO()
