/*
 * Reply carrying a message and a list of OrderChart entries under data.
 */
package com.rentera.retail.data.api.response

import com.rentera.retail.data.model.shoppinghistory.OrderChart

data class OrderChartResponse(
        val message: String,
        val data: List<OrderChart>
)
