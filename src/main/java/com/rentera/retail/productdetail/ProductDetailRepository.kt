/*
 * Declares the cart-adding contract, which returns a stream of view states instead of the raw cart
 * response.
 */
package com.rentera.retail.productdetail

import com.rentera.retail.allproduct.AllProductViewState
import com.rentera.retail.data.api.request.CartRequest

import io.reactivex.Observable

interface ProductDetailRepository{
    fun addToCart(cartRequest: CartRequest): Observable<AllProductViewState>
}
