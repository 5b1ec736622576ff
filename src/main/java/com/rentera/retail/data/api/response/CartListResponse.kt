/*
 * Gson target for a Cart reply; data is nullable, and the message arrives under the key messages,
 * not message.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Cart

data class CartListResponse(
    @SerializedName("data")
    var `data`: Cart?,
    @SerializedName("messages")
    var messages: String
)
