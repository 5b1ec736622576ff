/*
 * Wraps one page of shopping-history orders with the server message; Gson maps the snake_case
 * total_page and current_page JSON keys onto the camelCase page counters.
 */
package com.rentera.retail.data.api.response.shoppinghistory

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.shoppinghistory.ShoppingHistoryOrderResponse

data class ShoppingHistoryDetailResponse(
    val message: String,
    @SerializedName("total_page")
    val totalPage: Int,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("data")
    val data: List<ShoppingHistoryOrderResponse>
)
