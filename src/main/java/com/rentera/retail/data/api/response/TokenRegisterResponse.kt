/*
 * Gson maps "data", "message" and "status" here, and every field is nullable, so a missing key
 * stays null.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class TokenRegisterResponse(
    @SerializedName("data") var data: Int?,
    @SerializedName("message") var message: String?,
    @SerializedName("status") var status: Int?
)
