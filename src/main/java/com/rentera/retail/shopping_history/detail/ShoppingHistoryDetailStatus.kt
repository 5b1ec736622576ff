/*
 * Outcome of a shopping-history request: Success wraps the parsed detail response and Fail carries
 * an error message.
 */
package com.rentera.retail.shopping_history.detail

import com.rentera.retail.data.api.response.shoppinghistory.ShoppingHistoryDetailResponse

sealed class ShoppingHistoryDetailStatus {
data class Success(val data : ShoppingHistoryDetailResponse) : ShoppingHistoryDetailStatus()
data class Fail(val message : String) : ShoppingHistoryDetailStatus()
}
