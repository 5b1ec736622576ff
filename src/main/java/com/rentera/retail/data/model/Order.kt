/*
 * Holds one order parsed by Gson from the annotated JSON keys; the delivery status fields and the
 * order date may be null.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * items carries no annotation, so Gson matches it by its property name.
 */
data class Order(
    @SerializedName("count_total") var countTotal: Int,
    @SerializedName("delivery_status") var deliveryStatus:String?,
    @SerializedName("current_deliverystatus_mm") var current_deliverystatus_mm: String?,
    @SerializedName("id") var id: String,
    @SerializedName("orderdate") var orderdate: String?,
    @SerializedName("orderno") var orderno: String,
    @SerializedName("total") var total: Int,
    var items: List<String>,
    @SerializedName("deliverycharges") var deliveryCharge: Int
)
