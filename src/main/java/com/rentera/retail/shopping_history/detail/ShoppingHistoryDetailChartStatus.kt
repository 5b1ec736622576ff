/*
 * Sealed result type for an order-chart request, holding either a failure message or the
 * OrderChartResponse on success.
 */
package com.rentera.retail.shopping_history.detail

import com.rentera.retail.data.api.response.OrderChartResponse

sealed class ShoppingHistoryDetailChartStatus {
    data class Fail(val message: String): ShoppingHistoryDetailChartStatus()
    data class OrderChartSuccess(val data: OrderChartResponse): ShoppingHistoryDetailChartStatus()
}
