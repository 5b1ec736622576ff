/*
 * Declares the loan care operations, each returning an Observable of LoanCareViewState for the
 * caller to subscribe to and render.
 */
package com.rentera.zayphoe.loancare.repository

import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState

import io.reactivex.Observable

interface LoanCareRepository {
    fun getLoanCareData(loanid: String): Observable<LoanCareViewState>
    fun getCreditLogList(page: Int, limit: Int?): Observable<LoanCareViewState>
    fun getLoanCareFaqList(): Observable<LoanCareViewState>
    fun getLoanStatus(): Observable<LoanCareViewState>
    fun requestLoanRepayment(loanid: String): Observable<LoanCareViewState>
}
