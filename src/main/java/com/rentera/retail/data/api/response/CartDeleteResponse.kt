/*
 * Gson target for a reply with a boolean data flag, a message and an itemcount value.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class CartDeleteResponse(
    @SerializedName("data")
    var `data`: Boolean,
    @SerializedName("message")
    var message: String,
    @SerializedName("itemcount")
    var itemcount: Int,
)
