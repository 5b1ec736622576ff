/*
 * Models a reply that pairs a message with one nested PaymentQR record.
 */
package com.rentera.retail.data.api.response

data class PaymentQRResponse (
    val message: String,
    val data: PaymentQR
) {
    data class PaymentQR(
        val id: String,
        val orderid: String,
        val orderno: String,
        val deliveryid: String,
        val retailshopid: String,
        val count_total: Int,
        val type: String,
        val actualamount: String
    )
}
