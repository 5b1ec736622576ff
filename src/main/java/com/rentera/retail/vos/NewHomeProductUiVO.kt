/*
 * A home-screen section with a fixed default title string and a list of HomeProductVO items.
 */
package com.rentera.retail.vos

data class NewHomeProductUiVO(
    val  title:String = "အသစ်ထွက်ပစ္စည်းများ",
    val  uiList: List<HomeProductVO>
): HomeScreenVO
