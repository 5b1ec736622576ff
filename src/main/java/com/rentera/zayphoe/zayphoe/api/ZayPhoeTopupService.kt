/*
 * Declares the Retrofit endpoints that list top-up options and submit top-up or settlement
 * requests. Each returns an RxJava Observable of the parsed response.
 */
package com.rentera.zayphoe.zayphoe.api

import com.rentera.zayphoe.model.response.ConfirmTopupResponse
import com.rentera.zayphoe.model.response.ConfirmWithdrawResponse
import com.rentera.zayphoe.model.response.ZayPhoeTopupResponse
import com.rentera.zayphoe.utils.AppConstants
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ZayPhoeTopupService {

    @GET("services/topup_list")
    fun getZayPhoeTopupList(): Observable<ZayPhoeTopupResponse>

    /**
     * Both POST calls send every value as a URL query parameter, with no request body. Amount has
     * no default and comes after defaulted parameters, so callers pass it by name.
     */
    @POST("services/request_topup")
    fun requestZayPhoeTopup(@Query("id") retailShopId: String = AppConstants.USER_ID,
                            @Query("type") type: String = AppConstants.APP_TYPE,
                            @Query("amount") amount: Int): Observable<ConfirmTopupResponse>

    @POST("services/request_settlement")
    fun requestZayPhoeWithdraw(@Query("id") retailShopId: String = AppConstants.USER_ID,
                            @Query("amount") amount: Int): Observable<ConfirmWithdrawResponse>

}
