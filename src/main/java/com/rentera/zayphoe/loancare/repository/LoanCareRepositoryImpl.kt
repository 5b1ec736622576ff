/*
 * Implements the repository by calling LoanCareService and ZayPhoeService and turning each
 * response into a LoanCareViewState. Every method subscribes on the io scheduler. Every method
 * also maps any error to the matching Fail state, carrying the error's localized message or a
 * fixed fallback text when that message is null. So callers receive the failure as a final item
 * rather than an error signal. Credit log, loan status and repayment streams emit a Loading state
 * first.
 */
package com.rentera.zayphoe.loancare.repository

import com.rentera.zayphoe.loancare.LoanCareService
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewState
import com.rentera.zayphoe.vos.LoanCareVO
import com.rentera.zayphoe.zayphoe.api.ZayPhoeService

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LoanCareRepositoryImpl(private val service: LoanCareService, private val zayPhoeService: ZayPhoeService) : LoanCareRepository{
    override fun getLoanCareData(loanid: String): Observable<LoanCareViewState> {
        // Zip pairs the three calls' emissions by position into LoanCareVO. An error from any one
        // of them ends the zip, which then becomes a single FailLoanCareState.
        return Observable.zip(service.getCurrentLoanAmount(loanId = loanid),
                              service.getLoanRepaymentData(loanId = loanid),
                              service.getLoanDetailInfo(loanId = loanid), {currentLoanAmount, loanRepayment, loanDetail ->
                                      LoanCareVO(currentLoanAmount, loanRepayment, loanDetail)})
            .subscribeOn(Schedulers.io())
            .map<LoanCareViewState>(LoanCareViewState::SuccessLoanCareState)
            .onErrorReturn{ LoanCareViewState.FailLoanCareState(it.localizedMessage?:"Connection time out")}
    }

    override fun getCreditLogList(page: Int, limit: Int?): Observable<LoanCareViewState> {
        return service.getLoanCreditLogs(page = page, limit = limit)
                    .subscribeOn(Schedulers.io())
                    .map<LoanCareViewState>(LoanCareViewState::SuccessCreditLogListState)
                    .startWith(LoanCareViewState.LoadingCreditLogListState)
                    .onErrorReturn{ LoanCareViewState.FailCreditLogListState(it.localizedMessage?:"Connection time out")}
    }

    /**
     * No Loading state is emitted here, so subscribers get only the success or failure state.
     */
    override fun getLoanCareFaqList(): Observable<LoanCareViewState> {
        return zayPhoeService.getLoanCareFaqList()
                .subscribeOn(Schedulers.io())
                .map<LoanCareViewState> (LoanCareViewState::SuccessLoanCareFaqState)
                .onErrorReturn {LoanCareViewState.FailLoanCareFaqState(it.localizedMessage?:"Something went wrong.")}
    }

    override fun getLoanStatus(): Observable<LoanCareViewState> {
        return zayPhoeService.getApplyStatus()
                .subscribeOn(Schedulers.io())
                .map<LoanCareViewState>(LoanCareViewState::SuccessLoanStatusState)
                .startWith(LoanCareViewState.LoadingLoanStatusState)
                .onErrorReturn {LoanCareViewState.FailLoanStatusState(it.localizedMessage?:"Something went wrong.")}
    }

    /**
     * The Loading state comes before the repayment result, and the request runs on the io
     * scheduler.
     */
    override fun requestLoanRepayment(loanid: String): Observable<LoanCareViewState> {
        return service.requestLoanRepayment(loanid).subscribeOn(Schedulers.io())
                .map<LoanCareViewState>(LoanCareViewState::SuccessRequestRepaymentState)
                .startWith(LoanCareViewState.LoadingRequestRepaymentState)
                .onErrorReturn {LoanCareViewState.FailRequestRepaymentState(it.localizedMessage?:"Something went wrong.")}
    }
}
