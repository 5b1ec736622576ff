/*
 * Retrofit API that POSTs the cart request as the JSON body to the cart-entry path and emits the
 * cart response.
 */
package com.rentera.retail.productdetail

import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.api.response.CartResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ProductDetailService {
    @POST("services/cartentry")
    fun addToCart(@Body cartRequest: CartRequest): Observable<CartResponse>
}
