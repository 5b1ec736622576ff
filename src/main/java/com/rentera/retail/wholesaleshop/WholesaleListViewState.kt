/*
 * Models the wholesale screen as loading, loaded with items, or failed with a message.
 */
package com.rentera.retail.wholesaleshop

import com.rentera.retail.data.model.Wholesale

sealed class WholesaleListViewState {

    object WholesaleListLoadingState : WholesaleListViewState()
    data class WholesaleListSuccessState(val data: List<Wholesale>) : WholesaleListViewState()
    data class WholesaleListFailState(val msg: String) : WholesaleListViewState()
}
