/*
 * Holds one home-screen product's image string, in a data class with value equality.
 */
package com.rentera.retail.vos

data class HomeProductVO(
    val image: String
)
