/*
 * Gson reply with a list of RewardPointHistory entries, a message and a point value.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.RewardPointHistory

/**
 * Here point is decoded as a Double, while RewardPointResponse reads it as an Int, and there are
 * no paging fields.
 */
data class RewardPointHistoryResponse(
    @SerializedName("data")
    val data: List<RewardPointHistory>,
    @SerializedName("message")
    val message: String,
    @SerializedName("point")
    val point: Double
)
