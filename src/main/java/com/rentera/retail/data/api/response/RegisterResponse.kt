/*
 * Gson reply holding a plain string payload and a message string.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("data") var data: String,
    @SerializedName("message") var message: String
)
