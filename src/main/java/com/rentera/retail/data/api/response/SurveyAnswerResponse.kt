/*
 * Gson fills these mutable fields from the response's "data", "message" and integer "point" keys.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class SurveyAnswerResponse(
    @SerializedName("data") var data: String,
    @SerializedName("message") var message: String,
    @SerializedName("point") var point: Int
)
