/*
 * Maps a promo code check response from JSON through Gson annotations, covering usage counts,
 * discount amount or percent, minimum amount, expiry and status, and derives from the deliveryfree
 * text whether delivery is free.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

data class PromoCodeVerify(
    @field:SerializedName("actual_usagecount") val actualUsagecount: Int,
    @field:SerializedName("allow_usagecount") val allowUsagecount: Int,
    @field:SerializedName("createddate") val createddate: String,
    @field:SerializedName("deliveryfree") val deliveryfree: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("discount_amount") val discountAmount: Int,
    @field:SerializedName("discount_precent") val discountPrecent: Int,
    @field:SerializedName("expirydate") val expirydate: String,
    @field:SerializedName("id") val id: String,
    @field:SerializedName("minimum_amount") val minimumAmount: Int,
    @field:SerializedName("promocode") val promocode: String,
    @field:SerializedName("status") val status: String,
    @field:SerializedName("updateddate") val updateddate: String
) {
    /**
     * Recomputed on each read, this is true only when deliveryfree is exactly "free", compared
     * case-sensitively, so "Free" or any other text gives false.
     */
    val isFreeDeliveryCharges: Boolean get() {
        if (deliveryfree == "free") {
            return true
        }
        return false
    }
}
