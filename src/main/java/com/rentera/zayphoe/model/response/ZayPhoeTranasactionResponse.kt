/*
 * Models one page of a paged transaction listing read by Gson: snake_case JSON keys are mapped
 * through SerializedName, and each entry in data becomes a nested transaction record.
 */
package com.rentera.zayphoe.model.response

import com.google.gson.annotations.SerializedName

data class ZayPhoeTranasactionResponse(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("total_page")
    val totalPage: Int,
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
        val text: String
    )
}
