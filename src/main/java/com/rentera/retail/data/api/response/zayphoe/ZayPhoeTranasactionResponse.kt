/*
 * Models one page of transaction results, with page counters, a message and that page's entries.
 */
package com.rentera.retail.data.api.response.zayphoe

import com.google.gson.annotations.SerializedName

data class ZayPhoeTranasactionResponse(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("total_page")
    val totalPage:Int,
    @SerializedName("message")
    val message: String,
    val data: List<ZayPhoeTransaction>
) {
    data class ZayPhoeTransaction(
        val id: String,
        val no: String,
        val date: String,
        val amount: Double,
        val type: String,
        val status: String,
        val status_mm: String,
        val text: String,
    )
}
