/*
 * Gson reply with one page of RewardPoint items, a message, an integer point value and paging
 * numbers.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.RewardPoint

/**
 * current_page and total_page give this page's position among all pages.
 */
data class RewardPointResponse(
    @SerializedName("data")
    val data: List<RewardPoint>,
    @SerializedName("message")
    val message: String,
    @SerializedName("point")
    val point: Int,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("total_page")
    val totalPage: Int
)
