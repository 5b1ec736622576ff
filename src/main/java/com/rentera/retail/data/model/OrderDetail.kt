/*
 * Holds one order's detail as parsed from JSON by Gson, each key bound to a mutable property
 * through @SerializedName, so Kotlin names like deliverCharge can differ from keys like
 * "deliverycharges".
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Money fields and isPaid are Ints, and only three fields are nullable, delivery status among
 * them.
 */
data class OrderDetail(
        @SerializedName("count_total")
        var countTotal: Int,
        @SerializedName("delivery_status")
        var deliveryStatus: String?,
        @SerializedName("current_deliverystatus_mm")
        var current_deliverystatus_mm : String?,
        @SerializedName("total_actualamount")
        var totalActualamount: Int = 0,
        @SerializedName("discount_amount")
        var discountAmount: Int = 0,
        @SerializedName("id")
        var id: String,
        @SerializedName("items")
        var items: List<OrderItem>,
        @SerializedName("orderdate")
        var orderdate: String,
        @SerializedName("orderno")
        var orderno: String,
        @SerializedName("total")
        var total: Int,
        @SerializedName("deliverycharges")
        var deliverCharge: Int,
        @SerializedName("is_paid")
        var isPaid: Int

)
