/*
 * Retrofit interface that describes the shopping-history HTTP endpoints, each returning an RxJava
 * Observable of the parsed response. Several shop-scoped calls take their shop id by default from
 * the stored user, evaluated at call time, so callers normally leave it out.
 */
package com.rentera.retail.shopping_history

import com.rentera.retail.data.api.request.PaymentQRRequest
import com.rentera.retail.data.api.response.OrderChartResponse
import com.rentera.retail.data.api.response.PaymentQRResponse
import com.rentera.retail.data.api.response.ShoppingHistoryStatusResponse
import com.rentera.retail.data.api.response.shoppinghistory.ShoppingHistoryDetailProductsResponse
import com.rentera.retail.data.api.response.shoppinghistory.ShoppingHistoryDetailResponse
import com.rentera.retail.data.model.DeliveryExtraFee
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.EzayResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShoppingHistoryService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and discard any path
     * in the base URL, unlike the relative paths below.
     */
    @GET("/services/retailshoporderhistory")
    fun getShoppingHistoryStatus(@Query("id") id: String?): Observable<ShoppingHistoryStatusResponse?>

    @GET("services/retailshoporderlist")
    fun getShoppingOrderingList(
        @Query("id") shopId: String? = PreferenceUtil.getUser()?.id.toString(),
        @Query("status") status: String = "ordering"
    ): Observable<ShoppingHistoryDetailResponse>

    @GET("services/v3_1/retailshopcompletedorder")
    fun getShoppingCompletedList(
        @Query("page") page: Int,
        @Query("id") shopId: String? = PreferenceUtil.getUser()?.id.toString(),
        @Query("ordertype") orderType: String
    ): Observable<ShoppingHistoryDetailResponse>

    @GET("services/retailshoporderdetail")
    fun getShoppingHistoryProductsList(@Query("page") page: Int = 1, @Query("id") orderId: String?): Observable<ShoppingHistoryDetailProductsResponse>

    @GET("services/retailshoporderchart")
    fun getOrderChart(@Query("retailshopid") shopId: String? = PreferenceUtil.getUser()?.id.toString()): Observable<OrderChartResponse>

    /**
     * Sends the request object as the body, serialized by the configured converter; this is a POST
     * despite the get prefix.
     */
    @POST("services/retailshop_payfororder")
    fun getPaymentQRCode(@Body paymentQRRequest: PaymentQRRequest): Observable<PaymentQRResponse>

    @GET("services/delichargesdetail")
    fun getDeliveryExtraFeeList(@Query("orderid") orderId: String): Observable<EzayResponse<List<DeliveryExtraFee>>>
}
