/*
 * Holds one order line read from JSON by Gson, with each property bound to its JSON key through
 * SerializedName rather than its Kotlin name.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by JSON key. Because ordersummaryStatus is typed Any, it arrives in
 * whatever shape the payload carries, such as a String, a Double for a number, or a map for an
 * object, so readers must check its type. The price, quantity and discount fields are Ints, so a
 * fractional JSON number there fails to parse.
 */
data class OrderItem(

    @SerializedName("code")
	var code: String,

    @SerializedName("createddate")
	var createddate: String,

    @SerializedName("current_deliverystatus")
	var currentDeliverystatus: String?,

    @SerializedName("current_deliverystatus_mm")
	var current_deliverystatus_mm: String,

    @SerializedName("deliveryid")
	var deliveryid: String?,

    @SerializedName("deliveryname")
	var deliveryname: String?,

    @SerializedName("id")
	var id: String,

    @SerializedName("name")
	var name: String,

    @SerializedName("orderid")
	var orderid: String,

    @SerializedName("orderitemno")
	var orderitemno: String,

    @SerializedName("ordersummary_status")
	var ordersummaryStatus: Any,

    @SerializedName("pack")
	var pack: String,

    @SerializedName("productid")
	var productid: String,

    @SerializedName("productimage")
	var productimage: String,

    @SerializedName("qty")
	var qty: Int,

    @SerializedName("saleprice")
	var saleprice: Int,

    @SerializedName("unit_type")
	var unitType: String,

    @SerializedName("updateddate")
	var updateddate: String,

    @SerializedName("wholesaleid")
	var wholesaleid: String,

    @SerializedName("discountprice")
	var discountprice: Int=0,

    @SerializedName("discount_percent")
	var discountPercent: Int=0,

    @SerializedName("comission_amount")
	var comissionAmount: Int = 0,

    @SerializedName("is_gift")
	var isGift: Int = 0,

    @SerializedName("gift_qty")
	var giftQty: Int = 0,

    @SerializedName("gift_unit")
	var giftUnit: String


)
