/*
 * Gson model of a shopping cart that holds its items, delivery and weight charges, tax, and cash
 * and credit totals.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so a field missing from the JSON can still hold
 * null. careAmount is the only field declared nullable.
 */
data class Cart(
    @SerializedName("createddate")
    var createddate: String,
    @SerializedName("deliverycharges")
    var deliverycharges: Int,
    @SerializedName("weight_charges")
    var weightCharges: Int,
    @SerializedName("id")
    var id: String,
    @SerializedName("items")
    var items: List<CartItem>,
    @SerializedName("retailshopid")
    var retailshopid: String,
    @SerializedName("totalamount")
    var totalamount: Int,

    @SerializedName("credit_totalamount")
    var creditTotalAmount: Int,

    @SerializedName("updateddate")
    var updateddate: String,
    @SerializedName("userid")
    var userid: String,
    @SerializedName("tax")
    val tax: Int,
    @SerializedName("care_amount")
    val careAmount: Double?
)
