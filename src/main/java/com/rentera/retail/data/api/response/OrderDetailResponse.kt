/*
 * Order detail reply mapped from "data" and "message"; the OrderDetail may be null but the message
 * may not.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.OrderDetail

data class OrderDetailResponse(
        @SerializedName("data")
        var data: OrderDetail?,
        @SerializedName("message")
        var message: String
)
