/*
 * Pairs a prize name with an image read from the productimage key.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

data class CartPrize(
    val name: String,
    @SerializedName("productimage")
    val image: String
)
