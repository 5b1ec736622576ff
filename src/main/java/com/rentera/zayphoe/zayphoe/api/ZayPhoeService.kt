/*
 * Declares the Retrofit GET endpoints for user level and loan status, wallet transactions, wallet
 * balance and two FAQ lists. Each returns an RxJava Observable of the parsed response. Kotlin
 * default arguments fill in the shop id, app type and FAQ type, so ZayPhoeRepositoryImpl passes
 * only paging values.
 */
package com.rentera.zayphoe.zayphoe.api

import com.rentera.shared.utils.EzayResponse
import com.rentera.zayphoe.model.UserLevelStatus
import com.rentera.zayphoe.model.response.FAQResponse
import com.rentera.zayphoe.model.response.WalletResponse
import com.rentera.zayphoe.model.response.ZayPhoeTranasactionResponse
import com.rentera.zayphoe.utils.AppConstants
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ZayPhoeService {

    /**
     * The default shop id is read from AppConstants.USER_ID each time a caller leaves the argument
     * out.
     */
    @GET("services/userlevel_loanstatus")
    fun getApplyStatus(@Query("retailshopid") retailShopId: String = AppConstants.USER_ID):
            Observable<EzayResponse<UserLevelStatus>>

    @GET("services/wallet_transaction")
    fun getzayPhoeTransactionList(@Query("id") retailShopId: String = AppConstants.USER_ID,
                                  @Query("page") page: Int = 1,
                                  @Query("type") type: String = AppConstants.APP_TYPE,
                                  @Query("limit") limit: Int? = null):
            Observable<ZayPhoeTranasactionResponse>

    @GET("services/faqlist")
    fun getZayPhoeFaqList(@Query("type") type: String = "ZayyPhoe"): Observable<FAQResponse>

    @GET("services/wallet")
    fun getWalletAmount(@Query("id") retailShopId: String = AppConstants.USER_ID): Observable<WalletResponse>

    /**
     * Both FAQ calls use the same path and differ only in the default type value they send.
     */
    @GET("services/faqlist")
    fun getLoanCareFaqList(@Query("type") type: String = "Care"): Observable<FAQResponse>
}
