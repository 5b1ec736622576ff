/*
 * Holds a server message and detail items; data may be null, so callers must check it before use.
 */
package com.rentera.retail.data.api.response.shoppinghistory

import com.rentera.retail.data.model.shoppinghistory.ShoppingHistoryDetailItems

data class ShoppingHistoryDetailProductsResponse(
    val message: String,
    val data: ShoppingHistoryDetailItems?
)
