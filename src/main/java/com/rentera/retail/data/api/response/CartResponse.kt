/*
 * Gson target for a reply with a status flag, a nullable string payload, a message and an
 * itemcount value.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class CartResponse(
    @SerializedName("status")
    var status: Boolean,
    @SerializedName("data")
    var `data`: String?,
    @SerializedName("message")
    var message: String,
    @SerializedName("itemcount")
    var itemcount: Int,
)
