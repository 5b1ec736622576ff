/*
 * Models one order in the shopping-history list as parsed by Gson. It has a nullable date and
 * status texts, the delivery charge, a paid flag held as an integer, and a derived free-delivery
 * check.
 */
package com.rentera.retail.data.model.shoppinghistory

import com.google.gson.annotations.SerializedName

data class ShoppingHistoryOrderResponse(

    @field:SerializedName("id")
    val id : String,

    @field:SerializedName("orderno")
    val orderNo : String,

    @field:SerializedName("orderdate")
    val orderDate : String?,

    @field:SerializedName("total")
    val totalPrice : Int,

    @field:SerializedName("count_total")
    val totalItem : Int,

    @field:SerializedName("delivery_status")
    val status :String?,

    @SerializedName("deliverycharges")
    val deilCharges : Int,

    @SerializedName("delivery_status_mm")
    val statusInMM : String?,

    @field:SerializedName("deliverycharges_status")
    val deliveryChargesStatus :String,

    @field:SerializedName("is_paid")
    val isPaid : Int

) {
    val isDeliveryFree: Boolean get() {
        // True only for the exact string "free". Unlike the detail model, no price total is
        // derived from it here.
        return (deliveryChargesStatus == "free")
    }
}
