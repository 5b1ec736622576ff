/*
 * Turns each biller service call into a stream of view states. Every method follows one pipeline:
 * run the call on the IO scheduler, map the response to a success state, emit a loading state
 * first, and replace an error with a fail state that carries a message. Because the error becomes
 * an ordinary item, the stream ends with that fail state rather than an error signal. The methods
 * differ only in which service call they make and which state classes they emit.
 */
package com.rentera.zayphoe.easypay.repository

import com.rentera.shared.exception.NetworkException
import com.rentera.shared.utils.parseMessageFromErrorBody
import com.rentera.zayphoe.easypay.api.BillerDetailService
import com.rentera.zayphoe.easypay.model.BillerRequest
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.FailCanalPlusState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.FailResultState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.FailStepOneState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.FailStepTwoState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.LoadingCanalPlusState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.LoadingResultState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.LoadingStepOneState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.LoadingStepTwoState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.SuccessCanalPlusState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.SuccessResultState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.SuccessStepOneState
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState.SuccessStepTwoState

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BillerDetailRepositoryImpl(private val service: BillerDetailService) : BillerDetailRepository {
    /**
     * Step one loads the request format for billerCode; startWith puts LoadingStepOneState ahead
     * of the response, so a subscriber sees Loading then SuccessStepOneState, or Loading then
     * FailStepOneState.
     */
    override fun getEasyPayRequestFormat(billerCode: String): Observable<BillerDetailViewState> {
        return service.getEasyPayRequestFormat(billerCode)
                .subscribeOn(Schedulers.io())
                .map<BillerDetailViewState> { SuccessStepOneState(it) }
                .startWith(LoadingStepOneState)
                .onErrorReturn { throwable ->
                    (throwable as NetworkException).let {
                        // When the exception carries an error body, the message is parsed from
                        // that body; otherwise the exception's own text is used.
                        if (it.errorBody != null) {
                            FailStepOneState(it.parseMessageFromErrorBody())
                        } else {
                            // Example: no error body and a null localizedMessage yield
                            // FailStepOneState("Something went wrong.").
                            FailStepOneState("${it.localizedMessage ?: "Something went wrong."}")
                        }
                    }
                }
    }

    /**
     * Step two sends billerRequest as an inquiry; the result arrives as SuccessStepTwoState after
     * LoadingStepTwoState, and failures follow the same body-or-message rule as step one.
     */
    override fun inquiryBillerTransaciton(billerRequest: BillerRequest): Observable<BillerDetailViewState> {
        return service.inquiryBillerTransaciton(billerRequest)
                .subscribeOn(Schedulers.io())
                .map<BillerDetailViewState> { SuccessStepTwoState(it) }
                .startWith(LoadingStepTwoState)
                .onErrorReturn { throwable ->
                    (throwable as NetworkException).let {
                        if (it.errorBody != null) {
                            FailStepTwoState(it.parseMessageFromErrorBody())
                        } else {
                            FailStepTwoState("${it.localizedMessage ?: "Something went wrong."}")
                        }
                    }
                }
    }

    /**
     * Confirmation emits LoadingResultState then SuccessResultState, the same pair that
     * confirmBillerCanalPlus emits.
     */
    override fun confirmBillerTransaciton(billerRequest: BillerRequest): Observable<BillerDetailViewState> {
        return service.confirmBillerTransaciton(billerRequest)
                .subscribeOn(Schedulers.io())
                .map<BillerDetailViewState> { SuccessResultState(it) }
                .startWith(LoadingResultState)
                .onErrorReturn { throwable ->
                    (throwable as NetworkException).let {
                        if (it.errorBody != null) {
                            FailStepTwoState(it.parseMessageFromErrorBody())
                        } else {
                            FailStepTwoState("${it.localizedMessage ?: "Something went wrong."}")
                        }
                    }
                }
    }

    /**
     * Canal Plus inquiry has its own Loading, Success and Fail classes, so its states stay
     * distinct from those of the general step two inquiry.
     */
    override fun inquiryBillerCanalPlus(billerRequest: BillerRequest): Observable<BillerDetailViewState> {
        return service.inquiryBillerCanalPlus(billerRequest)
                .subscribeOn(Schedulers.io())
                .map<BillerDetailViewState> { SuccessCanalPlusState(it) }
                .startWith(LoadingCanalPlusState)
                .onErrorReturn { throwable ->
                    (throwable as NetworkException).let {
                        if (it.errorBody != null) {
                            FailCanalPlusState(it.parseMessageFromErrorBody())
                        } else {
                            FailCanalPlusState("${it.localizedMessage ?: "Something went wrong."}")
                        }
                    }
                }
    }

    /**
     * Canal Plus confirm reports errors as FailResultState, using the parsed error body when
     * present and otherwise the exception message or the fixed fallback text.
     */
    override fun confirmBillerCanalPlus(billerRequest: BillerRequest): Observable<BillerDetailViewState> {
        return service.confirmBillerCanalPlus(billerRequest)
                .subscribeOn(Schedulers.io())
                .map<BillerDetailViewState> { SuccessResultState(it) }
                .startWith(LoadingResultState)
                .onErrorReturn { throwable ->
                    (throwable as NetworkException).let {
                        if (it.errorBody != null) {
                            FailResultState(it.parseMessageFromErrorBody())
                        } else {
                            FailResultState("${it.localizedMessage ?: "Something went wrong."}")
                        }
                    }
                }
    }
}
