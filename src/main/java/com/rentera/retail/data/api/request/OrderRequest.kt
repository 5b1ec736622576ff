/*
 * Gson order body naming a cart, a promo code and an integer care amount, written under the keys
 * cart_id, promocode and care_amount.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

data class OrderRequest(@SerializedName(value="cart_id") var cartId:String,@SerializedName(value="promocode") var promoCode:String,
                        @SerializedName(value="care_amount")
                        var careAmount: Int)
