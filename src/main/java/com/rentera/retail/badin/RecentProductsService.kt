/*
 * Declares the two Retrofit GET endpoints for the recent-product list and the integration link,
 * each answered as an Observable.
 */
package com.rentera.retail.badin

import com.rentera.retail.data.api.response.MtkIntegrationResponse
import com.rentera.retail.data.api.response.RecentListResponse
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RecentProductsService {
    @GET("services/integrationlist")
    fun loadRecentProductList(): Observable<RecentListResponse>

    @GET("services/getMTKintegration")
    fun loadMtkIntegration(
        @Query("retailshopid") retailShopId: String,
        @Query("cartid") cardId: String = PreferenceUtil.getCartId() ?: ""
    ): Observable<MtkIntegrationResponse>
}
