/*
 * Maps a paged order-list request into view states: Loading first, then Success with the page's
 * orders, or Fail with the error text. The request runs on the IO scheduler.
 */
package com.rentera.retail.orderlist

import com.rentera.retail.orderlist.OrderListViewState.FailOrderListState
import com.rentera.retail.orderlist.OrderListViewState.LoadingOrderListState
import com.rentera.retail.orderlist.OrderListViewState.SuccessOrderListState
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class OrderListRepositoryImpl(private val service: OrderListService) : OrderListRepository {

    override fun loadOrderList(page: Int): Observable<OrderListViewState> {

        // If no user is stored, the !! throws here, before the stream exists, so onErrorReturn
        // does not turn that into a Fail state.
        return service.loadOrderList(PreferenceUtil.getUser()!!.id, page)
            .subscribeOn(Schedulers.io())
            .map<OrderListViewState> { response -> SuccessOrderListState(response.data) }
            .startWith(LoadingOrderListState)
            .onErrorReturn { e -> FailOrderListState(e.localizedMessage ?: "Something went wrong.") }
    }

}
