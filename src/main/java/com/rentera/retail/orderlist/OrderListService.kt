/*
 * Retrofit GET request for one page of a user's orders. The id defaults to the stored user's id,
 * read at call time, and page is sent as a query parameter.
 */
package com.rentera.retail.orderlist

import com.rentera.retail.data.api.response.OrderListResponse
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface OrderListService {

    @GET("services/retailshoporderlist")
    fun loadOrderList(@Query("id") id: String = PreferenceUtil.getUser()?.id ?: "", @Query("page") page: Int): Observable<OrderListResponse>

}
