/*
 * Home-screen section pairing a fixed default title with a list of home products.
 */
package com.rentera.retail.vos

data class PreviousUserBoughtUiVO(
    val title: String = "ဝယ်နေကျပစ္စည်းများ",
    val uiList: List<HomeProductVO>
) : HomeScreenVO
