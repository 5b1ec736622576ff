/*
 * Bundles a list of QuestionForSurvey items with a Boolean answerstatus, a message and an integer
 * point.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class QuestionForSurveyResponse(
    @SerializedName("answerstatus") val answerstatus: Boolean,
    @SerializedName("data") val data: List<QuestionForSurvey>,
    @SerializedName("message") val message: String,
    @SerializedName("point") val point: Int
)
