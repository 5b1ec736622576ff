/*
 * Implements the repository on top of the Retrofit service by turning each response stream into
 * status values. Most methods map a reply to a Success-style subclass. They use onErrorReturn so
 * that a failure arrives as a Fail value and the stream completes instead of signalling an error.
 * Several add subscribeOn(Schedulers.io()) so the request runs on the IO pool. None sets an
 * observer thread, so callers must choose it. getHistoryStatus passes the service stream through
 * unchanged.
 */
package com.rentera.retail.shopping_history

import com.rentera.retail.data.api.request.PaymentQRRequest
import com.rentera.retail.data.api.response.ShoppingHistoryStatusResponse
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailChartStatus
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsListStatus
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailStatus
import com.rentera.shared.exception.NetworkException
import com.rentera.shared.utils.parseMessageFromErrorBody

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ShoppingHistoryRepositoryImpl(private val service: ShoppingHistoryService) :
    ShoppingHistoryRepository {

    /**
     * No scheduler is set here, so the request runs on whatever thread the caller subscribes from
     * or specifies.
     */
    override fun getOrderingList(): Observable<ShoppingHistoryDetailStatus?> {
        return service.getShoppingOrderingList()
            .map<ShoppingHistoryDetailStatus?> {
                ShoppingHistoryDetailStatus.Success(
                    data = it
                )
            }
            .onErrorReturn {
                ShoppingHistoryDetailStatus.Fail(
                    message = it.localizedMessage ?: "Something went wrong."
                )
            }
    }

    override fun getCompletedList(
        page: Int,
        orderType: String
    ): Observable<ShoppingHistoryDetailStatus?> {
        // page is passed by position and orderType by name, so the service's default shop id fills
        // the skipped middle parameter.
        return service.getShoppingCompletedList(page, orderType = orderType)
            .map<ShoppingHistoryDetailStatus?> {
                ShoppingHistoryDetailStatus.Success(
                    data = it
                )
            }
            .onErrorReturn {
                ShoppingHistoryDetailStatus.Fail(
                    message = it.localizedMessage ?: "Something went wrong."
                )
            }
    }

    override fun getShoppigHistoryDetailProductsList(
        page: Int,
        orderId: String
    ): Observable<ShoppingHistoryDetailProductsListStatus?> {
        return service.getShoppingHistoryProductsList(page, orderId)
            .subscribeOn(Schedulers.io())
            .map<ShoppingHistoryDetailProductsListStatus?> {
                // The inner it shadows the response and stands for its non-null data.
                it.data?.let {
                    ShoppingHistoryDetailProductsListStatus.Success(
                        data = it
                    )
                }
            }
            .onErrorReturn {
                ShoppingHistoryDetailProductsListStatus.Fail(
                    message = it?.localizedMessage ?: "Something went wrong."
                )
            }
    }

    override fun getOrderChart(): Observable<ShoppingHistoryDetailChartStatus> {
        return service.getOrderChart()
            .subscribeOn(Schedulers.io())
            .map<ShoppingHistoryDetailChartStatus> {
                ShoppingHistoryDetailChartStatus.OrderChartSuccess(
                    data = it
                )
            }
            .onErrorReturn {
                ShoppingHistoryDetailChartStatus.Fail(
                    message = it.localizedMessage ?: "Something went wrong."
                )
            }
    }

    override fun getPaymentQRCode(paymentQRRequest: PaymentQRRequest): Observable<ShoppingHistoryDetailProductsListStatus> {
        return service.getPaymentQRCode(paymentQRRequest)
            .subscribeOn(Schedulers.io())
            .map<ShoppingHistoryDetailProductsListStatus> {
                ShoppingHistoryDetailProductsListStatus.QRSuccess(
                    data = it
                )
            }
            .startWith(ShoppingHistoryDetailProductsListStatus.QRLoading)
            .onErrorReturn {
                // A NetworkException that carries a response body yields the message parsed from
                // that body. Any other error falls back to localizedMessage or the generic text.
                if (it is NetworkException && it.errorBody!=null ) {
                    ShoppingHistoryDetailProductsListStatus.QRFail(it.parseMessageFromErrorBody())
                } else
                    ShoppingHistoryDetailProductsListStatus.QRFail(
                        message = it.localizedMessage ?: "Something went wrong."
                    )
            }
    }

    override fun getDeliveryExtraFeeList(orderId: String): Observable<ShoppingHistoryDetailProductsListStatus> {
        return service.getDeliveryExtraFeeList(orderId)
            .subscribeOn(Schedulers.io())
            .map<ShoppingHistoryDetailProductsListStatus> {
                ShoppingHistoryDetailProductsListStatus.DeliveryFeeListSuccess(
                    data = it.data
                )
            }
            .startWith(ShoppingHistoryDetailProductsListStatus.Loading)
            .onErrorReturn {
                ShoppingHistoryDetailProductsListStatus.Fail(
                    message = it?.localizedMessage ?: "Something went wrong."
                )
            }
    }

    override fun getHistoryStatus(id: String): Observable<ShoppingHistoryStatusResponse?> {
       // Unlike the other methods, errors reach the subscriber as onError, and no scheduler is
       // applied.
       return service.getShoppingHistoryStatus(id)
    }
}
