/*
 * Describes one survey question with its id, its text, an orderby integer and two dates kept as
 * raw strings.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class QuestionForSurvey(
    @SerializedName("createddate") val createddate: String,
    @SerializedName("id") val id: String,
    @SerializedName("orderby") val orderby: Int,
    @SerializedName("question") val question: String,
    @SerializedName("updateddate") val updateddate: String
)
