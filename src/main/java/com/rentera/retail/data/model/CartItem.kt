/*
 * Holds one cart line read from JSON by Gson, each property bound to its key through
 * SerializedName, so a Kotlin name can differ from its key, as comissionAmount reads
 * comission_amount. Prices, discounts, counts and totals are Int, while identifiers and dates are
 * Strings.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only isGift and giftQty have defaults, so Kotlin code that builds a CartItem must pass every
 * other argument, giftUnit included.
 */
data class CartItem(
    @SerializedName("address")
    var address: String,
    @SerializedName("cartid")
    var cartid: String,
    @SerializedName("cartitemno")
    var cartitemno: String,
    @SerializedName("deliverycount")
    var deliverycount: Int,
    @SerializedName("comission_amount")
    var comissionAmount: Int,
    @SerializedName("createddate")
    var createddate: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("discount_percent")
    var discountPercent: Int,
    @SerializedName("discountprice")
    var discountprice: Int,
    @SerializedName("credit_discountprice")
    var creditDiscountprice: Int,
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,

    @SerializedName("pack")
    var pack: String,
    @SerializedName("photo")
    var photo: String,
    @SerializedName("productid")
    var productid: String,
    @SerializedName("productimage")
    var productimage: String,
    @SerializedName("qty")
    var qty: Int,
    @SerializedName("saleprice")
    var saleprice: Int,
    @SerializedName("credit_saleprice")
    var creditSaleprice: Int,
    @SerializedName("total")
    var total: Int,
    @SerializedName("unitsaleprice")
    var unitsaleprice: Int,
    @SerializedName("updateddate")
    var updateddate: String,
    @SerializedName("wholesaleid")
    var wholesaleid: String,
    @SerializedName("wholesalename")
    var wholesalename: String,
    @SerializedName("is_gift")
    var isGift: Int = 0,
    @SerializedName("gift_qty")
    var giftQty: Int = 0,
    @SerializedName("gift_unit")
    var giftUnit: String
) {
    // Declared in the body with only a getter, it has no backing field, returns an empty string on
    // every read and is left out of equals, hashCode and copy.
    val productUnit: String
        get() = ""
}
