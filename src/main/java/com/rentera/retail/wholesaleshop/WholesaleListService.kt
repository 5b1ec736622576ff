/*
 * Declares the Retrofit GET request that fetches the wholesale list for a city.
 */
package com.rentera.retail.wholesaleshop

import com.rentera.retail.data.api.response.DataListResponse
import com.rentera.retail.data.model.Wholesale
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface WholesaleListService {

    /**
     * The cityid default is evaluated on each call, so it reads the stored user's city at request
     * time and falls back to an empty value when no user is stored.
     */
    @GET("services/wholesalelist")
    fun loadWholesale(
        @Query("cityid") cityId: String = PreferenceUtil.user?.cityid ?: ""
    ): Observable<DataListResponse<Wholesale>>
}
