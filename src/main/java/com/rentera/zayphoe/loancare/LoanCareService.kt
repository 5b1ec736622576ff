/*
 * Retrofit interface for the loan endpoints; each method returns an RxJava Observable of the
 * parsed response envelope, so a request is only sent once a subscriber subscribes.
 */
package com.rentera.zayphoe.loancare

import com.rentera.shared.utils.EzayMetaResponse
import com.rentera.shared.utils.EzayResponse
import com.rentera.zayphoe.loancare.model.CurrentLoanAmountResponse
import com.rentera.zayphoe.loancare.model.LoanCreditLogResponse
import com.rentera.zayphoe.loancare.model.LoanDetailResponse
import com.rentera.zayphoe.model.response.LoanRepaymentResponse
import com.rentera.zayphoe.utils.AppConstants

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface LoanCareService {

    @GET("v1/loan/getCurrentLoanAmount")
    fun getCurrentLoanAmount(
            @Query("loanid") loanId: String
    ): Observable<EzayResponse<CurrentLoanAmountResponse>>

    @GET("v1/loan/getCreditLog")
    fun getLoanCreditLogs(
            @Query("applierid") retailShopId: String = AppConstants.USER_ID,
            @Query("page") page: Int = 1,
            @Query("limit") limit: Int? = null): Observable<EzayMetaResponse<LoanCreditLogResponse>>

    @GET("v1/loan/getLoanDetail")
    fun getLoanDetailInfo(
            @Query("loanid") loanId: String
    ): Observable<EzayResponse<LoanDetailResponse>>

    @GET("v1/loan/checkRepayment")
    fun getLoanRepaymentData(
        @Query("loanid") loanId: String
    ): Observable<EzayResponse<LoanRepaymentResponse>>

    /**
     * Sends loanid as a query parameter with no request body, and returns the same response type
     * as checkRepayment.
     */
    @PUT("v1/loan/requestRepayment")
    fun requestLoanRepayment(
            @Query("loanid") loanId: String
    ): Observable<EzayResponse<LoanRepaymentResponse>>
}
