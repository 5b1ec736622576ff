/*
 * Declares the data access for the shopping-history screens: each call returns an RxJava
 * Observable. Most calls wrap their results in status types, while getHistoryStatus yields the
 * response itself.
 */
package com.rentera.retail.shopping_history

import com.rentera.retail.data.api.request.PaymentQRRequest
import com.rentera.retail.data.api.response.ShoppingHistoryStatusResponse
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailChartStatus
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsListStatus
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailStatus

import io.reactivex.Observable

interface ShoppingHistoryRepository {

    fun getOrderingList(): Observable<ShoppingHistoryDetailStatus?>

    fun getCompletedList(page: Int, orderType: String): Observable<ShoppingHistoryDetailStatus?>

    /**
     * page defaults to 1, so a caller may pass only orderId by name.
     */
    fun getShoppigHistoryDetailProductsList(
        page: Int = 1,
        orderId: String
    ): Observable<ShoppingHistoryDetailProductsListStatus?>

    fun getOrderChart(): Observable<ShoppingHistoryDetailChartStatus>

    /**
     * QR payment results use the product-list status family, so the same consumer handles them.
     */
    fun getPaymentQRCode(paymentQRRequest: PaymentQRRequest): Observable<ShoppingHistoryDetailProductsListStatus>

    fun getDeliveryExtraFeeList(orderId: String): Observable<ShoppingHistoryDetailProductsListStatus>

    fun getHistoryStatus(id: String): Observable<ShoppingHistoryStatusResponse?>
}
