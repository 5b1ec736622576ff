/*
 * Defines the closed set of UI states for the loan care screen, pairing loading, success and
 * failure variants per data request, so an observer can branch on them exhaustively with a `when`.
 */
package com.rentera.zayphoe.loancare.viewmodel

import com.rentera.shared.utils.EzayMetaResponse
import com.rentera.shared.utils.EzayResponse
import com.rentera.zayphoe.loancare.model.LoanCreditLogResponse
import com.rentera.zayphoe.model.UserLevelStatus
import com.rentera.zayphoe.model.response.FAQResponse
import com.rentera.zayphoe.model.response.LoanRepaymentResponse
import com.rentera.zayphoe.vos.LoanCareVO

/**
 * Singleton objects carry no payload, while data classes carry either the response body on success
 * or a message string on failure.
 */
sealed class LoanCareViewState {
    object LoadingLoanStatusState : LoanCareViewState()
    data class SuccessLoanStatusState(var data: EzayResponse<UserLevelStatus>) :
        LoanCareViewState()

    data class FailLoanStatusState(val msg: String) : LoanCareViewState()

    object LoadingLoanCareState : LoanCareViewState()
    data class SuccessLoanCareState(var data: LoanCareVO) :
        LoanCareViewState()

    data class FailLoanCareState(val msg: String) : LoanCareViewState()

    object LoadingCreditLogListState : LoanCareViewState()
    data class SuccessCreditLogListState(var data: EzayMetaResponse<LoanCreditLogResponse>) :
        LoanCareViewState()

    data class FailCreditLogListState(val msg: String) : LoanCareViewState()

    /**
     * The FAQ request has only success and failure variants, with no loading object.
     */
    data class SuccessLoanCareFaqState(var data: FAQResponse) :
        LoanCareViewState()

    data class FailLoanCareFaqState(val msg: String) : LoanCareViewState()

    /**
     * Carries no data and signals completion rather than a result.
     */
    object FinishAllLoadTransactionList : LoanCareViewState()
    /**
     * Repayment data likewise has no loading object, unlike the request repayment group below.
     */
    data class SuccessRepaymentDataState(var data: EzayResponse<LoanRepaymentResponse>) :
        LoanCareViewState()

    data class FailRepaymentDataState(val msg: String) : LoanCareViewState()
    object LoadingRequestRepaymentState : LoanCareViewState()
    data class SuccessRequestRepaymentState(var data: EzayResponse<LoanRepaymentResponse>) :
        LoanCareViewState()

    data class FailRequestRepaymentState(val msg: String) : LoanCareViewState()
}
