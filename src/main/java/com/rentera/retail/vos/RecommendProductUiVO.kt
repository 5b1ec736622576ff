/*
 * Home-screen section pairing a title, "Recommended Items" unless given, with a list of home
 * products.
 */
package com.rentera.retail.vos

data class RecommendProductUiVO(
    val title: String = "Recommended Items", val uiList: List<HomeProductVO>
) : HomeScreenVO
