/*
 * Turns each cart service call into a stream of view states. Every stream first emits a loading
 * state, then a success state that wraps the response. Any error becomes a fail state, so
 * subscribers never receive an error signal. The request itself runs on the io scheduler, and the
 * caller picks the thread it observes on. loadCart is the one method that runs two requests and
 * emits a single combined result.
 */
package com.rentera.retail.shoppingcart

import android.util.Log

import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.api.request.OrderRequest
import com.rentera.retail.data.api.response.CartListResponse
import com.rentera.retail.data.api.response.CartPrizeResponse
import com.rentera.shared.exception.NetworkException
import com.rentera.shared.utils.parseMessageFromErrorBody

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class ShoppingCartRepositoryImpl(private val service: ShoppingCartService) : ShoppingCartRepository {

    override fun deleteCartItem(cartItemId: String, cartid: String): Observable<ShoppingCartViewState> {
        // subscribeOn sits after the call, so the request runs on an io thread. startWith is
        // applied later, so its loading state is emitted right away on the subscribing thread.
        // onErrorReturn comes last and replaces the error with a fail state, after which the
        // stream completes. It uses the exception's localized message, or the fixed fallback text
        // when that message is null.
        return service.deleteCartItem(cartItemId, cartid)
                .subscribeOn(Schedulers.io())
                .map<ShoppingCartViewState> { response -> ShoppingCartViewState.ShoppingCartDeleteSuccessState(response) }
                .startWith(ShoppingCartViewState.ShoppingCartDeleteLoadingState)
                .onErrorReturn { e -> ShoppingCartViewState.ShoppingCartDeleteFailState(e.localizedMessage ?: "Something went wrong.") }
    }

    override fun updateCartItemQty(cartUpdateRequest: CartUpdateRequest): Observable<ShoppingCartViewState> {
        return service.updateCartItemQty(cartUpdateRequest)
                .subscribeOn(Schedulers.io())
                .map<ShoppingCartViewState> { response -> ShoppingCartViewState.ShoppingCartItemUpdateSuccessState(response) }
                .startWith(ShoppingCartViewState.ShoppingCartItemUpdateLoadingState)
                .onErrorReturn { e -> ShoppingCartViewState.ShoppingCartItemUpdateFailState(e.localizedMessage ?: "Something went wrong.") }
    }

    override fun getPoint(): Observable<ShoppingCartViewState> {
        // getPackagePoint gets its shop id and point type from the service's default arguments.
        // The shop id is read when this method is called, not when the stream is subscribed.
        return service.getPackagePoint()
                .subscribeOn(Schedulers.io())
                .map<ShoppingCartViewState> { response -> ShoppingCartViewState.PackagePointSuccessState(response) }
                .startWith(ShoppingCartViewState.PackagePointLoadingState)
                .onErrorReturn { e -> ShoppingCartViewState.PackagePointFailState(e.localizedMessage ?: "Something went wrong.") }
    }

    override fun verifyPromotionCode(promoCode: String): Observable<PromotionVerifyViewState> {
        // promoCode is passed by name because it comes after a parameter that has a default value.
        return service.verifyPromocode(promoCode = promoCode)
                .subscribeOn(Schedulers.io())
                .map<PromotionVerifyViewState> { response -> PromotionVerifyViewState.PromotionVerifySuccessState(response) }
                .startWith(PromotionVerifyViewState.PromotionVerifyLoadingState)
                .onErrorReturn { e -> PromotionVerifyViewState.PromotionVerifyFailState(e.localizedMessage ?: "Something went wrong.") }
    }

    override fun loadCart(cardId: String): Observable<ShoppingCartViewState> {
        // zip emits only after both the prize list and the cart list have emitted, and it pairs
        // them into one success state. If either request fails, the whole stream gives the fixed
        // "Fail to connect" message, whatever the cause. The default shop id for getPrizeList is
        // read here, when loadCart is called. If no user is stored, the !! throws right away,
        // before onErrorReturn is in place to catch it.
        return Observable.zip<CartPrizeResponse, CartListResponse, ShoppingCartViewState>(service.getPrizeList(),
                service.loadCartList(cardId),
                BiFunction { cartPrizeResponse: CartPrizeResponse, cartListResponse: CartListResponse ->
                    ShoppingCartViewState.ShoppingCartListSuccessState(cartListResponse, cartPrizeResponse)
                })
                .subscribeOn(Schedulers.io())
                .startWith(ShoppingCartViewState.ShoppingCartListLoadingState)
                .onErrorReturn { ShoppingCartViewState.ShoppingCartListFailState("Fail to connect") }
    }

    override fun order(request: OrderRequest): Observable<ShoppingCartViewState> {

        return service.order(request)
                .subscribeOn(Schedulers.io())
                .map<ShoppingCartViewState> { response ->
                    ShoppingCartViewState.ShoppingCartSuccessState(response)
                }
                .startWith(ShoppingCartViewState.ShoppingCartLoadingState)
                .onErrorReturn {
                    // A NetworkException takes its message from the server's error body, read
                    // through parseMessageFromErrorBody.
                    if (it is NetworkException) {
                        ShoppingCartViewState.ShoppingCartFailState(it.parseMessageFromErrorBody().toString())
                    } else {
                        // Any other error is logged under the tag "order" and then uses the same
                        // fallback as the other methods.
                        Log.e("order", it.message.toString())
                        ShoppingCartViewState.ShoppingCartFailState(it.localizedMessage ?: "Something went wrong.")
                    }
                }

    }

    override fun getDeliveryExtraFeeList(cartid: String): Observable<ShoppingCartViewState> {
        return service.getDeliveryExtraFeeList(cartid)
                .subscribeOn(Schedulers.io())
                .map<ShoppingCartViewState> { response -> ShoppingCartViewState.DeliFeeListSuccessState(response.data) }
                .startWith(ShoppingCartViewState.DeliFeeListLoadingState)
                .onErrorReturn { e -> ShoppingCartViewState.DeliFeeListFailState(e.localizedMessage ?: "Something went wrong.") }
    }

}
