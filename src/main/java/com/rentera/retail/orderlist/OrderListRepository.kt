/*
 * Contract for loading one page of orders as a stream of view states.
 */
package com.rentera.retail.orderlist

import io.reactivex.Observable

interface OrderListRepository {

    fun loadOrderList(page: Int): Observable<OrderListViewState>

}
