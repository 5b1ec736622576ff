/*
 * Holds the summary of one shopping-history order as Gson parses it from JSON, mapping keys such
 * as orderid and delivery_status onto these Kotlin property names.
 */
package com.rentera.retail.data.model.shoppinghistory

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String except totalCount, so flags such as isPaid stay raw text.
 */
data class ShoppingHistoryStatus(
        @SerializedName("orderid")
        val orderId: String,
        @SerializedName("order_date")
        val orderDate: String,
        @SerializedName("count_total")
        val totalCount: Int,
        @SerializedName("delivery_status")
        val status: String,
        @SerializedName("current_deliverystatus_mm")
        val statusInMM: String,
        @SerializedName("deliverycolor")
        val deliveryStatusColor: String,
        @SerializedName("is_paid")
        val isPaid: String
)
