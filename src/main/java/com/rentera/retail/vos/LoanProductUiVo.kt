/*
 * A titled home-screen section of HomeProductVO items, whose title has a fixed default string.
 */
package com.rentera.retail.vos

data class LoanProductUiVo(
    val title: String = "ခေါက်ပြန်ပေးပစ္စည်းများ",
    val uiList: List<HomeProductVO>
) : HomeScreenVO
