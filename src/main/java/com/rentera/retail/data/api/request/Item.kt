/*
 * Gson body for one product line, sent inside CartRequest.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

/**
 * discountprice and discountPercent default to zero, so callers may leave them out;
 * discountPercent is written as discount_percent.
 */
data class Item(
    @SerializedName("productid")
    var productid: String,
    @SerializedName("qty")
    var qty: Int,
    @SerializedName("saleprice")
    var saleprice: Int,
    @SerializedName("wholesaleid")
    var wholesaleid: String,
    @SerializedName("discountprice")
    var discountprice: Int = 0,
    @SerializedName("discount_percent")
    var discountPercent: Double = 0.0
)
