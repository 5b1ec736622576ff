/*
 * Declares the loan-application calls; each returns an Observable of LoanApplyViewState, so
 * callers get loading, success and failure as one stream of states.
 */
package com.rentera.retail.loanform.repository

import com.rentera.retail.loanform.model.LoanFormRequest
import com.rentera.retail.loanform.viewmodel.LoanApplyViewState
import io.reactivex.Observable
import okhttp3.MultipartBody

interface LoanApplyRepository {

    fun registerLoanForm(loanFormRequest: LoanFormRequest): Observable<LoanApplyViewState>

    fun uploadLoanPhoto(part: MultipartBody.Part):Observable<LoanApplyViewState>

    fun getAllUserLevel():Observable<LoanApplyViewState>
}
