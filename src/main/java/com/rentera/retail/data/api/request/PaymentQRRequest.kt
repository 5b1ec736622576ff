/*
 * Has no SerializedName annotations, so Gson would use these property names, such as count_total,
 * as keys.
 */
package com.rentera.retail.data.api.request

data class PaymentQRRequest(val orderid: String, val orderno: String, val deliveryid:String, val retailshopid:String, val zayphoe:Int, val cash:Int,val count_total:Int)
