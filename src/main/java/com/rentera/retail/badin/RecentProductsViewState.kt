/*
 * Closed set of states for a recent-products screen: loading, an empty state, and success or
 * failure for both the recent product list and the MtkIntegration link.
 */
package com.rentera.retail.badin

import com.rentera.retail.data.model.MtkIntegration
import com.rentera.retail.data.model.RecentList

sealed class RecentProductsViewState {
    object Loading : RecentProductsViewState()
    object NullState : RecentProductsViewState()
    data class SuccessRecentProducts(var data: List<RecentList>) : RecentProductsViewState()
    data class FailRecentProducts(var message: String) : RecentProductsViewState()
    data class SuccessMtkIntegration(var link: MtkIntegration) : RecentProductsViewState()
    data class FailMtkIntegration(var message: String) : RecentProductsViewState()
}
