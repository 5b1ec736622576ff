/*
 * Gson fills this immutable holder from the response's "data" and "message" strings.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class SuggessionResponse(
    @SerializedName("data") val data: String,
    @SerializedName("message") val message: String
)
