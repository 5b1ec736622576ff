/*
 * Chart wraps a list of order chart entries as a detail view state.
 */
package com.rentera.retail.shopping_history.detail

import com.rentera.retail.data.model.shoppinghistory.OrderChart

data class Chart (
        val chartList:List<OrderChart>):ShoppingHistoryDetailListViewState()
