/*
 * Success variant of the status hierarchy, holding a non-null status response.
 */
package com.rentera.retail.shopping_history

import com.rentera.retail.data.api.response.ShoppingHistoryStatusResponse

data class ShoppingHistoryStatusSuccessState(val data: ShoppingHistoryStatusResponse) : ShoppingHistoryStatusState()
