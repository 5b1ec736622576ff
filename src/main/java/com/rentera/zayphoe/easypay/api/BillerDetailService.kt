/*
 * Declares the Retrofit HTTP calls for a single biller. A format request is fetched by biller
 * code, then a BillerRequest is posted for enquiry and confirmation, with separate step-two
 * endpoints for both. Each call returns an RxJava Observable of the parsed response body.
 */
package com.rentera.zayphoe.easypay.api

import com.rentera.zayphoe.easypay.model.BillerConfirmResponse
import com.rentera.zayphoe.easypay.model.BillerFormatResponse
import com.rentera.zayphoe.easypay.model.BillerRequest

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BillerDetailService {
    @GET("services/eba_request_format")
    fun getEasyPayRequestFormat(@Query(value = "BillerCode") billerCode:String) : Observable<BillerFormatResponse>

    @POST("services/confirm_transaction")
    fun confirmBillerTransaciton(@Body request : BillerRequest) : Observable<BillerConfirmResponse>

    /**
     * Enquiry and its step-two variant return the same format response type as the format lookup,
     * while the confirm calls return BillerConfirmResponse.
     */
    @POST("services/enquiry_transaction")
    fun inquiryBillerTransaciton(@Body request : BillerRequest) : Observable<BillerFormatResponse>

    @POST("services/enquiry_step_two")
    fun inquiryBillerCanalPlus(@Body request : BillerRequest) : Observable<BillerFormatResponse>

    @POST("services/confirm_step_two")
    fun confirmBillerCanalPlus(@Body request : BillerRequest) : Observable<BillerConfirmResponse>
}
