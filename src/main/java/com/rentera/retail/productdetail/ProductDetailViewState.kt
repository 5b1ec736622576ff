/*
 * Defines three product-detail states: loading, success carrying the cart response, and failure
 * carrying a message.
 */
package com.rentera.retail.productdetail

import com.rentera.retail.data.api.response.CartResponse

sealed class ProductDetailViewState{
    object LoadingProductDetailState : ProductDetailViewState()
    data class SuccessProductDetailState(val data: CartResponse) : ProductDetailViewState()
    data class FailProductDetailState(val msg: String) : ProductDetailViewState()
}
