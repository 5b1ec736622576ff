/*
 * Gson-parsed page of payment history: paging counters, a server message and its entries.
 */
package com.rentera.zayphoe.easypay.model

import com.google.gson.annotations.SerializedName

data class EasyPayHistoryResponse(
        @SerializedName("current_page")
        val currentPage: Int,
        @SerializedName("total_page")
        val totalPage: Int,
        @SerializedName("message")
        val message: String,
        val data: List<EasyPayHistory>
) {
    /**
     * One history entry; only bannerURL is nullable, and fields without an annotation match JSON
     * keys by their exact names.
     */
    data class EasyPayHistory(
            val id: String,
            @SerializedName("BannerURL")
            val bannerURL: String?,
            val biller_name: String,
            val transaction_amount: String,
            val code: String,
            val date: String
    )
}
