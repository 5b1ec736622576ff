/*
 * Describes one order's full detail: price parts, promo and delivery-charge status, and the
 * ordered, returned and lost product lists. isDeliveryFree reads the charge status, and finalPrice
 * uses it to decide whether delivery and weight charges are added.
 */
package com.rentera.retail.data.model.shoppinghistory

import com.google.gson.annotations.SerializedName

/**
 * Properties without SerializedName, such as is_completed and orderno, are matched to JSON keys by
 * their own names.
 */
data class ShoppingHistoryDetailItems(
    val id : String,

    @field:SerializedName("total_actualamount")
    val totalFinalPrice : Int,

    @field:SerializedName("deliverycharges")
    val deliveryCharges : Int,

    @field:SerializedName("weightcharges")
    val weightCharge : Int?,

    @field:SerializedName("paid_amount")
    val paidAmount : Int,

    @field:SerializedName("total")
    val totalPrice : Int,

    @field:SerializedName("care_amount")
    val careAmount : Double?,

    @field:SerializedName("tax")
    val tax : Int,

    @field:SerializedName("discount_amount")
    val discountAmount : Int,

    @field:SerializedName("promocode")
    val promoCode :String,

    @field:SerializedName("deliverycharges_status")
    val deliveryChargesStatus :String,

    @field:SerializedName("items")
    val productItem : List<ShoppingHistoryProduct>,

    @SerializedName("return")
    val returnItem : List<ShoppingHistoryProduct>?,

    @SerializedName("lost")
    val lostItem : List<ShoppingHistoryProduct>?,

    val is_completed : Int,

    val deliveryid: String,

    val count_total : Int,

    val orderno: String


) {

    val isDeliveryFree: Boolean get() {
        // The match is exact and case-sensitive, so any other status string means delivery is
        // charged.
        return (deliveryChargesStatus == "free")
    }

    // Delivery and weight charges only apply when delivery isn't free
    val finalPrice: Int get() {
        return if (isDeliveryFree) {
            totalFinalPrice + tax
        } else {
            // Example: totalFinalPrice 1000, deliveryCharges 200, weightCharge null, tax 50 gives
            // 1250. If delivery is free, the same values give 1050.
            totalFinalPrice + deliveryCharges + (weightCharge ?: 0) + tax
        }
    }
}
