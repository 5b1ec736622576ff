/*
 * Three states of an order-detail screen: Success may carry null data, and Fail carries a message
 * to show.
 */
package com.rentera.retail.orderdetail

import com.rentera.retail.data.model.OrderDetail

sealed class OrderDetailViewState {
    object LoadingOrderDetailState : OrderDetailViewState()
    data class SuccessOrderDetailState(val data: OrderDetail?) : OrderDetailViewState()
    data class FailOrderDetailState(val msg: String): OrderDetailViewState()
}
