/*
 * Declares the Retrofit endpoints for listing merchandise, redeeming, fetching redeem history and
 * fetching prize notifications, each returning an Observable of the parsed response. The GET calls
 * send the shop id and page as query parameters, while the redeem call posts its values as form
 * fields.
 */
package com.rentera.retail.presentPoint

import com.rentera.retail.data.api.response.ChangePointResponse
import com.rentera.retail.data.api.response.NotiPrizeListResponse
import com.rentera.retail.data.api.response.RewardPointHistoryResponse
import com.rentera.retail.data.api.response.RewardPointResponse
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RewardPointService {
    @GET("services/getmerchandise")
    fun rewardPointProducts(
        @Query("retailshopid") retailShopId: String,
        @Query("page") page: Int
    ): Observable<RewardPointResponse>

    @FormUrlEncoded
    @POST("services/put_redeem")
    fun changePoint(
        @Field("retailshopid") retailShopId: String,
        @Field("merchandiseid") merchandiseId: String
    ): Observable<ChangePointResponse>

    /**
     * The default shop id is read from the stored user on each call, so calling with no argument
     * needs a logged-in user or it throws.
     */
    @GET("services/getreedemhistory")
    fun rewardPointHistory(
        @Query("retailshopid") retailShopId: String = PreferenceUtil.user!!.id
    ): Observable<RewardPointHistoryResponse>

    @GET("services/getroyaltynoti")
    fun getNotiPrizeList(
        @Query("retailshopid") retailShopId: String,
        @Query("page") page: Int
    ): Observable<NotiPrizeListResponse>
}
