/*
 * Retrofit endpoint for one promotion's details.
 */
package com.rentera.retail.promotiondetail

import com.rentera.retail.data.api.response.PromotionDetailResponse
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface PromotionDetailService{
    /**
     * The promotion id and the user's township id default to values read from PreferenceUtil at
     * each call. With no stored user, cityid is sent as an empty string.
     */
    @GET("services/promotiondetail")
    fun loadPromotionDetail(@Query("id") promotionId: String =PreferenceUtil.promotionId,
                            @Query("cityid") cityId:String =  PreferenceUtil.user?.townshipid
                            ?: ""
    ): Observable<PromotionDetailResponse>
}
