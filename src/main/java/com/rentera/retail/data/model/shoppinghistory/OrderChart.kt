/*
 * Holds one chart point per order date: a total amount and an item count, parsed from JSON by
 * Gson.
 */
package com.rentera.retail.data.model.shoppinghistory

import com.google.gson.annotations.SerializedName

data class OrderChart(
    @field:SerializedName("orderdate")
    val date: String,
    @field:SerializedName("total")
    val totalPrice: Int,
    @field:SerializedName("count_total")
    val countTotal : Int
)
