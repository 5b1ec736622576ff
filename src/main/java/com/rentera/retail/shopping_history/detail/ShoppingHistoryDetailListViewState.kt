/*
 * Sealed set of view states for a shopping-history detail list: a Loading singleton, one failure
 * with a message, and three success cases.
 */
package com.rentera.retail.shopping_history.detail

import com.rentera.retail.data.api.response.shoppinghistory.ShoppingHistoryDetailResponse
import com.rentera.retail.vos.ShoppingHistoryStatusVO

sealed class ShoppingHistoryDetailListViewState {
    object Loading : ShoppingHistoryDetailListViewState()
    /**
     * The ordering and completed successes carry different payload types under the same uiData
     * name, so a consumer must branch on the subtype before reading it.
     */
    data class SuccessOrderingList(val uiData: ShoppingHistoryStatusVO) :
        ShoppingHistoryDetailListViewState()

    data class SuccessCompletedList(val uiData: ShoppingHistoryDetailResponse) :
        ShoppingHistoryDetailListViewState()

    data class SuccessOrderingItemCount(val count: Int) : ShoppingHistoryDetailListViewState()

    data class Fail(val message: String) : ShoppingHistoryDetailListViewState()
}
