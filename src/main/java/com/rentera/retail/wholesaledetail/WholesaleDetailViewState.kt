/*
 * Lists the states a wholesale detail screen renders: loading, success carrying a product
 * response, and failure carrying a message.
 */
package com.rentera.retail.wholesaledetail

import com.rentera.retail.data.api.response.ProductReponse

sealed class WholesaleDetailViewState {

    object WholesaleDetailLoadingState: WholesaleDetailViewState()

    data class WholesaleDetailSuccessState(val data: ProductReponse): WholesaleDetailViewState()

    data class WholesaleDetailFailState(val msg: String): WholesaleDetailViewState()

}
