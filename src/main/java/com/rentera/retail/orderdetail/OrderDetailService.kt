/*
 * Retrofit GET request for one order's detail. When the caller omits id, the stored order id from
 * PreferenceUtil is read at the time of each call.
 */
package com.rentera.retail.orderdetail

import com.rentera.retail.data.api.response.OrderDetailResponse
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface OrderDetailService {

    @GET("services/retailshoporderdetail")
    fun loadOrderDetail(@Query("id") orderId: String = PreferenceUtil.getOrderId()): Observable<OrderDetailResponse>

}
