/*
 * Groups an order chart list with two detail responses, order and complete; every field is mutable
 * and defaults to null.
 */
package com.rentera.retail.vos

import com.rentera.retail.data.api.response.shoppinghistory.ShoppingHistoryDetailResponse
import com.rentera.retail.data.model.shoppinghistory.OrderChart

data class ShoppingHistoryStatusVO (
    var chart: List<OrderChart>? = null,
    var order: ShoppingHistoryDetailResponse? = null,
    var complete: ShoppingHistoryDetailResponse? = null
        )
