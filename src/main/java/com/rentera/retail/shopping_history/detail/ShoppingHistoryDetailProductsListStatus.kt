/*
 * Sealed status type for a shopping-history detail screen, covering the product-items request plus
 * separate QR payment and delivery-fee results.
 */
package com.rentera.retail.shopping_history.detail

import com.rentera.retail.data.api.response.PaymentQRResponse
import com.rentera.retail.data.model.DeliveryExtraFee
import com.rentera.retail.data.model.shoppinghistory.ShoppingHistoryDetailItems

sealed class ShoppingHistoryDetailProductsListStatus {
    object Loading : ShoppingHistoryDetailProductsListStatus()
    data class Fail(val message: String) : ShoppingHistoryDetailProductsListStatus()
    data class Success(val data: ShoppingHistoryDetailItems) :
        ShoppingHistoryDetailProductsListStatus()

    //for qr only
    object QRLoading : ShoppingHistoryDetailProductsListStatus()
    /**
     * The QR cases are their own subtypes, so QR progress and errors stay distinct from the
     * product-list Loading and Fail.
     */
    data class QRFail(val message: String) : ShoppingHistoryDetailProductsListStatus()
    data class QRSuccess(val data: PaymentQRResponse) : ShoppingHistoryDetailProductsListStatus()

    /**
     * The fee list is nullable, so this success may carry no list at all, and it has no paired
     * loading or fail case.
     */
    data class DeliveryFeeListSuccess(val data: List<DeliveryExtraFee>?) : ShoppingHistoryDetailProductsListStatus()
}
