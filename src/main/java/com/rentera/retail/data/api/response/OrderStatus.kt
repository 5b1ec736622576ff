/*
 * Maps one order's status JSON through Gson and works out the amount to pay, adding delivery
 * charges unless the charge status marks delivery as free.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class OrderStatus(
    @SerializedName("orderid")
    val orderId: String,
    @SerializedName("order_date")
    val orderData: String,
    @SerializedName("count_total")
    val countTotal: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("delivery_status")
    val status: String?,
    @SerializedName("delivery_status_mm")
    val statusInMM: String?,
    @SerializedName("deliverycolor")
    val statusColor: String,
    @SerializedName("deliverycharges")
    val deliveryCharges: Int,
    @SerializedName("deliverycharges_status")
    val deliveryChargesStatus: String,
    @SerializedName("orderno")
    val orderNo: String,
    @SerializedName("is_paid")
    val isPaid: Int
) {
    fun isDeliveryFree(): Boolean {
        // Exact, case-sensitive match, so any other value, including a different casing, counts as
        // charged.
        return deliveryChargesStatus == "free"
    }

    /**
     * For example, total 5000 with deliveryCharges 1000 gives 6000 when the status is not "free",
     * and 5000 when it is.
     */
    fun getTotalPrice(): Int{
        if (isDeliveryFree()) {
            return total
        } else {
            return total + deliveryCharges
        }
    }
}
