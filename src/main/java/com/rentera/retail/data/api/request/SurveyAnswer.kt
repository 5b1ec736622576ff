/*
 * Holds one answer to one question for one shop, with the JSON keys set by SerializedName.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

/**
 * All three fields are required, non-null strings.
 */
data class SurveyAnswer(
    @SerializedName("retailshopid")
    var retailShopId: String,
    @SerializedName("questionid")
    var questionId: String,
    @SerializedName("answer")
    var answer: String
)
