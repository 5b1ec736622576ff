/*
 * Models each state a shopping cart screen can show as one value. Six requests (order, cart list,
 * delete, item update, package points and delivery fee list) each get a loading, success and fail
 * state. Success states carry that request's response and fail states carry only a message.
 */
package com.rentera.retail.shoppingcart

import com.rentera.retail.data.api.response.CartDeleteResponse
import com.rentera.retail.data.api.response.CartListResponse
import com.rentera.retail.data.api.response.CartPrizeResponse
import com.rentera.retail.data.api.response.CartResponse
import com.rentera.retail.data.api.response.OrderResponse
import com.rentera.retail.data.api.response.PackagePointResponse
import com.rentera.retail.data.model.DeliveryExtraFee

/**
 * Because the class is sealed, a `when` over it can be exhaustive without an `else`, so adding a
 * state makes exhaustive consumers stop compiling until they handle it.
 */
sealed class ShoppingCartViewState {
    /**
     * States with no payload are singleton objects, so every emission of one is the same instance.
     */
    object ShoppingCartLoadingState: ShoppingCartViewState()

    data class ShoppingCartSuccessState(val data: OrderResponse): ShoppingCartViewState()

    data class ShoppingCartFailState(val msg:String): ShoppingCartViewState()

    object ShoppingCartListLoadingState: ShoppingCartViewState()

    /**
     * The cart list and its prize response arrive together in one state, so neither is delivered
     * alone.
     */
    data class ShoppingCartListSuccessState(val data: CartListResponse,val dataPrize: CartPrizeResponse): ShoppingCartViewState()

    data class ShoppingCartListFailState(val msg:String): ShoppingCartViewState()

    object ShoppingCartDeleteLoadingState: ShoppingCartViewState()

    data class ShoppingCartDeleteSuccessState(val data: CartDeleteResponse): ShoppingCartViewState()

    data class ShoppingCartDeleteFailState(val msg:String): ShoppingCartViewState()

    object ShoppingCartItemUpdateLoadingState: ShoppingCartViewState()

    data class ShoppingCartItemUpdateSuccessState(val data: CartResponse): ShoppingCartViewState()

    data class ShoppingCartItemUpdateFailState(val msg:String): ShoppingCartViewState()

    object PackagePointLoadingState: ShoppingCartViewState()

    data class PackagePointSuccessState(val data:PackagePointResponse): ShoppingCartViewState()

    data class PackagePointFailState(val msg:String): ShoppingCartViewState()

    object DeliFeeListLoadingState: ShoppingCartViewState()

    /**
     * The list is nullable, so consumers must treat null separately from an empty list.
     */
    data class DeliFeeListSuccessState(val data: List<DeliveryExtraFee>?): ShoppingCartViewState()

    data class DeliFeeListFailState(val msg:String): ShoppingCartViewState()
}
