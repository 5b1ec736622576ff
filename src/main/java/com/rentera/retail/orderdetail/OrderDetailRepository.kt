/*
 * Declares the source that emits the order detail screen's view states.
 */
package com.rentera.retail.orderdetail

import io.reactivex.Observable

interface OrderDetailRepository {
    fun loadOrderDetail(): Observable<OrderDetailViewState>
}
