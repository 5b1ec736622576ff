/*
 * A home-screen item that carries a numeric badge value as a Double.
 */
package com.rentera.retail.vos

data class MainBarListVO(
    val badge: Double
) : HomeScreenVO
