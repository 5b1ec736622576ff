/*
 * Retrofit endpoints that return the recent-products list and the integration data for one retail
 * shop.
 */
package com.rentera.buyerorder.recentProducts

import com.rentera.retail.data.api.response.MtkIntegrationResponse
import com.rentera.retail.data.api.response.RecentListResponse
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RecentProductsService {
    @GET("services/integrationlist")
    fun loadRecentProductList():Observable<RecentListResponse>

    @GET("services/getMTKintegration")
    fun loadMtkIntegration(@Query("retailshopid") retailShopId:String,@Query("cartid") cardId:String = PreferenceUtil.cartId?:""):Observable<MtkIntegrationResponse>
}
