/*
 * String constants for showing or hiding the all-products load state.
 */
package com.rentera.retail.vos

object AllProductLoadStatus {
    const val Show = "show"
    const val Hide = "hide"
}
