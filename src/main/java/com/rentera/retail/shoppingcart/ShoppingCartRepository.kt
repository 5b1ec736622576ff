/*
 * Defines the cart data operations that the shopping cart screen relies on. Loading a cart,
 * changing an item's quantity, deleting an item, placing an order, fetching delivery extra fees
 * and getting points each return an Observable of ShoppingCartViewState. Verifying a promotion
 * code instead emits a PromotionVerifyViewState.
 */
package com.rentera.retail.shoppingcart

import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.api.request.OrderRequest

import io.reactivex.Observable

interface ShoppingCartRepository {

    fun loadCart(cardId: String): Observable<ShoppingCartViewState>

    fun updateCartItemQty(cartUpdateRequest: CartUpdateRequest): Observable<ShoppingCartViewState>

    fun deleteCartItem(cartItemId: String, cartid: String): Observable<ShoppingCartViewState>

    fun verifyPromotionCode(promoCode: String): Observable<PromotionVerifyViewState>

    fun order(request: OrderRequest): Observable<ShoppingCartViewState>

    fun getDeliveryExtraFeeList(orderId: String): Observable<ShoppingCartViewState>

    fun getPoint(): Observable<ShoppingCartViewState>
}
