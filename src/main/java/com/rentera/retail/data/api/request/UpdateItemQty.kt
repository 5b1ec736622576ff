/*
 * Request body that Gson serializes into JSON, using the key named in each SerializedName
 * annotation.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

/**
 * Callers must pass wholesaleid, productid, saleprice and qty; the other three fields default to
 * empty or zero.
 */
data class UpdateItemQty(
    @SerializedName("id")
    var id: String =  "",
    @SerializedName("wholesaleid")
    var wholesaleid: String,
    @SerializedName("productid")
    var productid: String,
    @SerializedName("saleprice")
    var saleprice: Int,
    @SerializedName("discountprice")
    var discountprice: Int = 0,
    @SerializedName("discount_percent")
    var discountPercent: Int = 0,
    @SerializedName("qty")
    var qty: Int,

)
