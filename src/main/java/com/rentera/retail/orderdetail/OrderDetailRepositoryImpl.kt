/*
 * Turns the order-detail request into a stream of view states: Loading first, then Success
 * wrapping the response data, or Fail if the request errors. The request runs on the IO scheduler.
 */
package com.rentera.retail.orderdetail

import com.rentera.retail.orderdetail.OrderDetailViewState.FailOrderDetailState
import com.rentera.retail.orderdetail.OrderDetailViewState.LoadingOrderDetailState
import com.rentera.retail.orderdetail.OrderDetailViewState.SuccessOrderDetailState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class OrderDetailRepositoryImpl(private val service: OrderDetailService) : OrderDetailRepository {

    override fun loadOrderDetail(): Observable<OrderDetailViewState> {

        return service.loadOrderDetail()
            .subscribeOn(Schedulers.io())
            .map<OrderDetailViewState> { response -> SuccessOrderDetailState(response.data) }
            .startWith(LoadingOrderDetailState)
            .onErrorReturn { e -> FailOrderDetailState(e.localizedMessage ?: "Something went wrong.") }
    }

}
