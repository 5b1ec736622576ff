/*
 * Describes each state the product screens can be in, grouped per request: the full product list,
 * product detail backed by a cart response, another product list, and discount gifts. Each group
 * has a loading object plus success and failure classes, and the failures carry a message. Because
 * the class is sealed, a when over it can cover every case without an else.
 */
package com.rentera.retail.allproduct

import com.rentera.retail.data.api.response.CartResponse
import com.rentera.retail.data.model.Product
import com.rentera.retail.data.model.StockGiftProduct

sealed class AllProductViewState {
    object NullState : AllProductViewState()
    object LoadingAllProductState : AllProductViewState()
    /**
     * data is a var, so a held instance can be repointed after it has been emitted.
     */
    data class SuccessAllProductState(
        var data: List<Product>
    ) : AllProductViewState()

    data class FailAllProductState(
        var msg: String
    ) : AllProductViewState()

    object LoadingProductDetailState : AllProductViewState()
    data class SuccessProductDetailState(
        val data: CartResponse
    ) : AllProductViewState()

    data class FailProductDetailState(val msg: String) : AllProductViewState()

    object LoadingProductState : AllProductViewState()
    data class SuccessProductState(val data: List<Product>) : AllProductViewState()
    data class FailProductState(val msg: String) : AllProductViewState()

    // Discount gift states
        object LoadingDiscountGiftState : AllProductViewState()
        data class SuccessDiscountGiftState(val data: MutableList<StockGiftProduct>, val discount: Int, val gift: Int) : AllProductViewState()
        data class FailDiscountGiftState(val msg: String) : AllProductViewState()
}
