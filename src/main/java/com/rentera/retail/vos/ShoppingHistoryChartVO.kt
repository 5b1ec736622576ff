/*
 * Shopping-history detail entry that carries the list of order chart data.
 */
package com.rentera.retail.vos

import com.rentera.retail.data.model.shoppinghistory.OrderChart

data class ShoppingHistoryChartVO(
    val chartList: List<OrderChart>
) : ShoppingHistoryBaseDetailVO()
