/*
 * Wraps a message with one history detail record whose property names match the JSON keys.
 */
package com.rentera.zayphoe.easypay.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class EasyPayHistoryDetailResponse(
    val message: String,
    val data: EasyPayHistoryDetail
) {
    data class EasyPayHistoryDetail(
        @SerializedName("BannerURL")
        val bannerURL: String,
        val biller_name: String,
        val partner_refno: String,
        val transaction_amount: String,
        val usermanual_title: String?,
        val usermanual_description: String?,
        val detail: JsonObject,
        val pin: String?
    )
}
