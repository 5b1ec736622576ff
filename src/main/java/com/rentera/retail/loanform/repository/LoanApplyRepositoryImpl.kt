/*
 * Turns each remote call of LoanApplyService or LoanApplyCareService into a stream of
 * LoanApplyViewState values. All three methods follow one pattern. The call is subscribed on the
 * io scheduler and a Loading state is emitted first. The response is then wrapped in a Success
 * state, and any error becomes a Fail state that ends the stream.
 */
package com.rentera.retail.loanform.repository

import com.rentera.retail.loanform.api.LoanApplyCareService
import com.rentera.retail.loanform.api.LoanApplyService
import com.rentera.retail.loanform.model.LoanFormRequest
import com.rentera.retail.loanform.viewmodel.LoanApplyViewState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody

class LoanApplyRepositoryImpl(private val service: LoanApplyService, private val careService: LoanApplyCareService) :
    LoanApplyRepository {

    /**
     * The type argument on map widens the stream to LoanApplyViewState. Without it the Observable
     * would be typed to the Success subtype, and startWith and onErrorReturn could not emit the
     * Loading and Fail siblings.
     */
    override fun registerLoanForm(loanFormRequest: LoanFormRequest): Observable<LoanApplyViewState> =
        careService.registerLoanForm(loanFormRequest)
            .subscribeOn(Schedulers.io())
            .map<LoanApplyViewState> { LoanApplyViewState.SuccessRegisterLoanState(it) }
            .startWith(LoanApplyViewState.LoadingRegisterLoanState)
            .onErrorReturn {
                // onErrorReturn sits after startWith, so a failed call yields Loading and then
                // Fail. A throwable with no localized message falls back to the fixed English
                // text.
                LoanApplyViewState.FailRegisterLoanState(
                    it.localizedMessage
                        ?: "Something went wrong!"
                )
            }

    override fun uploadLoanPhoto(part: MultipartBody.Part): Observable<LoanApplyViewState> =
        service.uploadLoanPhoto(part)
            .subscribeOn(Schedulers.io())
            .map<LoanApplyViewState> { LoanApplyViewState.SuccessPhotoState(it) }
            .startWith(LoanApplyViewState.LoadingPhotoState)
            .onErrorReturn {
                LoanApplyViewState.FailPhotoState(
                    it.localizedMessage
                        ?: "Something went wrong!"
                )
            }

    override fun getAllUserLevel(): Observable<LoanApplyViewState> =
        service.getAllUserLevel()
            .subscribeOn(Schedulers.io())
            .map<LoanApplyViewState> { LoanApplyViewState.SuccessLevelListState(it) }
            .startWith(LoanApplyViewState.LoadingLevelListState)
            .onErrorReturn {
                LoanApplyViewState.FailLevelListState(
                    it.localizedMessage
                        ?: "Something went wrong!"
                )
            }
}
