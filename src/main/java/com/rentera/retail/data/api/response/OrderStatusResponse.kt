/*
 * Wraps a single Gson-parsed order status object with its reply message.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class OrderStatusResponse(
    @SerializedName("data")
    var data: OrderStatus,
    @SerializedName("message")
    var message: String
)
