/*
 * Retrofit definition of the available-products request, filtered by a search key and a wholesaler
 * id.
 */
package com.rentera.retail.wholesaledetail

import com.rentera.retail.data.api.response.ProductReponse
import com.rentera.retail.utils.PreferenceUtil

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface WholesaleDetailService {

    @GET("services/availableproducts")
    fun loadProductByWholesaleId(
        @Query("searchkey") searchKey: String = "",
        @Query("wholesaleid") wholesaleId: String = PreferenceUtil.getWholesale().id
    ): Observable<ProductReponse>
}
