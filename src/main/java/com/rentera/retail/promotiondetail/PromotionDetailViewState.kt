/*
 * The promotion detail screen is either loading, showing loaded products with a title, or failed
 * with a message.
 */
package com.rentera.retail.promotiondetail

import com.rentera.retail.data.model.Product

sealed class PromotionDetailViewState{
    object LoadingPromotionDetailState : PromotionDetailViewState()
    data class SuccessPromotionDetailState(val data:List<Product>,var title: String) :
        PromotionDetailViewState()
    data class FailPromotionDetailState(val msg:String): PromotionDetailViewState()
}
