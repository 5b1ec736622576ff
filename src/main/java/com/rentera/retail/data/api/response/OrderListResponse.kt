/*
 * Holds a Gson-parsed order list reply: the list of orders, a count and a messages string.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Order

data class OrderListResponse(
    @SerializedName("data")
    var data: List<Order>,
    @SerializedName("count")
    var count: Int,
    @SerializedName("messages")
    var messages: String
)
