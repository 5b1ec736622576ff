/*
 * Wraps a list of SurveyAnswer objects under the surveyanswer key.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

data class SurveyRequest(
    @SerializedName("surveyanswer")
    var surveyAnswer: List<SurveyAnswer>
)
