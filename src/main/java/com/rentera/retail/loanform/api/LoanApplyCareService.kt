/*
 * Retrofit endpoint for submitting a completed loan application form.
 */
package com.rentera.retail.loanform.api

import com.rentera.retail.loanform.model.LoanFormRequest
import com.rentera.retail.loanform.model.LoanFormResponse
import com.rentera.shared.utils.EzayResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface LoanApplyCareService {

    /**
     * Emits an EzayResponse wrapping a LoanFormResponse that carries the new application's id and
     * status.
     */
    @POST("v1/application/apply")
    fun registerLoanForm(@Body loanFormRequest: LoanFormRequest): Observable<EzayResponse<LoanFormResponse>>
}
