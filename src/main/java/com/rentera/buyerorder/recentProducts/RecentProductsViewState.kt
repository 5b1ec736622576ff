/*
 * Sealed set of states passed from the repository to the view: Loading and NullState objects, plus
 * a success and failure pair for each of the two requests.
 */
package com.rentera.buyerorder.recentProducts

import com.rentera.retail.data.model.MtkIntegration
import com.rentera.retail.data.model.RecentList

sealed class RecentProductsViewState {
    object Loading:RecentProductsViewState()
    object NullState:RecentProductsViewState()
    data class SuccessRecentProducts(var data:List<RecentList>):RecentProductsViewState()
    data class FailRecentProducts(var message:String):RecentProductsViewState()
    data class SuccessMtkIntegration(var link:MtkIntegration):RecentProductsViewState()
    data class FailMtkIntegration(var message: String):RecentProductsViewState()
}
