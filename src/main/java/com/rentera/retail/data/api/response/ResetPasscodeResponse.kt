/*
 * Gson reply where both message and data are plain strings.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class ResetPasscodeResponse(
    @SerializedName("message") var message: String,
    @SerializedName("data") var data: String
)
