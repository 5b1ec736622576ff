/*
 * Retrofit interface for the cart endpoints. Each method returns an Observable of its response
 * type, and the paths are relative to the base URL of the Retrofit instance that builds it.
 * Several methods default the retail shop id to the stored user's id, so callers can leave it out.
 */
package com.rentera.retail.shoppingcart

import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.api.request.OrderRequest
import com.rentera.retail.data.api.response.CartDeleteResponse
import com.rentera.retail.data.api.response.CartListResponse
import com.rentera.retail.data.api.response.CartPrizeResponse
import com.rentera.retail.data.api.response.CartResponse
import com.rentera.retail.data.api.response.OrderResponse
import com.rentera.retail.data.api.response.PackagePointResponse
import com.rentera.retail.data.api.response.PromoCodeVerifyResponse
import com.rentera.retail.data.model.DeliveryExtraFee
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.EzayResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShoppingCartService {

    /**
     * The cart id is sent as the "id" query parameter.
     */
    @GET("services/cartlist")
    fun loadCartList(@Query("id") cartId: String): Observable<CartListResponse>

    /**
     * The item id goes in "id" and the cart id in "cartid". Both are query parameters, and the
     * request has no body.
     */
    @DELETE("services/cartitemdelete")
    fun deleteCartItem(@Query("id") id: String, @Query("cartid") cartid: String): Observable<CartDeleteResponse>

    @POST("services/cartentry")
    fun updateCartItemQty(@Body cartUpdateRequest: CartUpdateRequest): Observable<CartResponse>

    /**
     * When the caller leaves out the shop id, it is read from PreferenceUtil.getUser() on every
     * call. If that returns null, !! throws. The point type is "deliverypackage" unless the caller
     * passes another value.
     */
    @GET("services/getdeliverycountbalance")
    fun getPackagePoint(@Query("retailshopid") retailShopId: String = PreferenceUtil.getUser()!!.id, @Query("pointtype") pointtype: String = "deliverypackage"): Observable<PackagePointResponse>

    /**
     * promoCode has no default and follows a defaulted parameter, so a caller who leaves out the
     * shop id must pass promoCode by name.
     */
    @GET("services/verifypromocode")
    fun verifyPromocode(@Query("retailshopid") retailShopId: String = PreferenceUtil.getUser()!!.id, @Query("promocode") promoCode: String): Observable<PromoCodeVerifyResponse>

    @GET("services/getredeemrequestlist")
    fun getPrizeList(@Query("retailshopid") retailShopId: String = PreferenceUtil.getUser()!!.id): Observable<CartPrizeResponse>

    @POST("services/orderentry_withdeliverypackage")
    fun order(@Body orderRequest: OrderRequest): Observable<OrderResponse>

    /**
     * The list comes inside an EzayResponse envelope, and the repository unwraps its data field.
     */
    @GET("services/cartchargesdetail")
    fun getDeliveryExtraFeeList(@Query("cartid") cartId: String): Observable<EzayResponse<List<DeliveryExtraFee>>>
}
