/*
 * Declares the Retrofit calls for transaction history: a paged list for a shop and the detail of
 * one transaction by id, each returned as an RxJava Observable.
 */
package com.rentera.zayphoe.easypay.api

import com.rentera.zayphoe.easypay.model.EasyPayHistoryDetailResponse
import com.rentera.zayphoe.easypay.model.EasyPayHistoryResponse
import com.rentera.zayphoe.utils.AppConstants

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface EasyPayHistoryService {
    /**
     * The defaults apply to Kotlin callers, and USER_ID is read at each call rather than once.
     */
    @GET("services/digital_service_transaction")
    fun getEasyPayHistory(@Query(value = "id") retailShopId: String = AppConstants.USER_ID,
                          @Query(value = "page") page: Int = 1,
                          @Query(value = "type") type: String = "retailshop"
                          ) : Observable<EasyPayHistoryResponse>

    @GET("services/digital_transaction_detail")
    fun getEasyPayHistoryDetail(@Query(value = "id") id: String) : Observable<EasyPayHistoryDetailResponse>
}
