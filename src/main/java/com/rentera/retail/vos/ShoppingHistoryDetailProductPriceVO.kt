/*
 * Groups an order's price breakdown; every field except couponName defaults to zero, and
 * careAmount and weightCharge may also be null.
 */
package com.rentera.retail.vos

data class ShoppingHistoryDetailProductPriceVO(
    var totalPrice:Int = 0,
    var careAmount:Double? = 0.0,
    var weightCharge:Int? = 0,
    var deliPrice:Int = 0,
    var couponPrice:Int = 0,
    var tax:Int = 0,
    var totalFinalPrice:Int = 0,
    val couponName:String
):BaseShoppingHistoryProductVO
