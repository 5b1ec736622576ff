/*
 * States of the order-list screen. OrderListRepositoryImpl emits only Loading, Success and Fail,
 * and never emits NullState.
 */
package com.rentera.retail.orderlist

import com.rentera.retail.data.model.Order

sealed class OrderListViewState {
    object NullState : OrderListViewState()
    object LoadingOrderListState : OrderListViewState()
    data class SuccessOrderListState(var data: List<Order>) : OrderListViewState()
    data class FailOrderListState(var msg: String): OrderListViewState()
}
