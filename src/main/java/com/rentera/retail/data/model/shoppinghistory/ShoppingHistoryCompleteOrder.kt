/*
 * Carries one completed order's summary as parsed by Gson, with its delivery status text and a
 * nullable second status string.
 */
package com.rentera.retail.data.model.shoppinghistory

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models here, this is not a data class, so equality and toString come from Any.
 */
class ShoppingHistoryCompleteOrder(
    @field:SerializedName("id")
    val id : String,

    @field:SerializedName("orderno")
    val orderNo : String,

    @field:SerializedName("orderdate")
    val orderDate : String,

    @field:SerializedName("total")
    val totalPrice : Int,

    @field:SerializedName("count_total")
    val totalItem : Int,

    @field:SerializedName("delivery_status")
    val status :String,

    @field:SerializedName("current_deliverystatus_mm")
    val statusIntMM : String?,

    @SerializedName("deliverycharges")
    val deliCharges : Int


)
