/*
 * Declares the Retrofit GET calls for the service catalogue: the category list, the billers of one
 * category chosen by its code, and the FAQ list, each as an RxJava Observable.
 */
package com.rentera.zayphoe.easypay.api

import com.rentera.zayphoe.model.response.EasyPayBillerResponse
import com.rentera.zayphoe.model.response.EasyPayCategoryResponse
import com.rentera.zayphoe.model.response.FAQResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface EasyPayService {
    @GET("services/category_list")
    fun getEasyPayCategoryList() : Observable<EasyPayCategoryResponse>

    @GET("services/biller_list")
    fun getEasyPayBillerList(@Query(value = "BillerCategoryCode") billerCode:String) : Observable<EasyPayBillerResponse>

    @GET("services/faqlist")
    fun getEasyPayFaqList(@Query(value = "type") type: String = "DigitalService") : Observable<FAQResponse>

}
