/*
 * Gson reply pairing a message with a nested ResetAddress object under data.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class ResetAddressResponse(
    @SerializedName("message") var message: String,
    @SerializedName("data") var data: ResetAddress
)
