/*
 * Adds an item to the cart by calling the service on an IO thread and turning the request's
 * lifecycle into view states: loading first, then success with the response, or failure with a
 * message.
 */
package com.rentera.retail.productdetail

import com.rentera.retail.allproduct.AllProductViewState
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.shared.exception.NetworkException
import com.rentera.shared.utils.parseMessageFromErrorBody

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ProductDetailRepositoryImpl(
    private val service:ProductDetailService)
    :
    ProductDetailRepository{
    override fun addToCart(cartRequest: CartRequest): Observable<AllProductViewState> {

        // The order is loading, then one success per response; an upstream error ends the stream
        // with a single failure state instead of onError.
        return service.addToCart(cartRequest)
            .subscribeOn(Schedulers.io())
            .map<AllProductViewState> { AllProductViewState.SuccessProductDetailState(it) }
            .startWith(AllProductViewState.LoadingProductDetailState)
            .onErrorReturn { throwable ->
                val exception = throwable as NetworkException
                // When an error body is present, the server's parsed message is used; otherwise
                // the exception's localized message, or the fixed fallback text.
                exception.errorBody
                    ?.let { AllProductViewState.FailProductDetailState(msg = parseMessageFromErrorBody(exception)) }
                    ?: AllProductViewState.FailProductDetailState(msg = exception.localizedMessage ?: "Something went wrong.")
            }

    }
}
