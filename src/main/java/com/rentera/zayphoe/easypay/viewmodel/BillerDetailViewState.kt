/*
 * Declares the states a biller detail screen can be in for four requests: step one, step two, the
 * result and CanalPlus. Each request has a loading object, a success state carrying the response
 * and a failure state carrying a message.
 */
package com.rentera.zayphoe.easypay.viewmodel

import com.rentera.zayphoe.easypay.model.BillerConfirmResponse
import com.rentera.zayphoe.easypay.model.BillerFormatResponse

sealed class BillerDetailViewState {
    object LoadingStepOneState : BillerDetailViewState()
    data class SuccessStepOneState(var data: BillerFormatResponse) : BillerDetailViewState()
    data class FailStepOneState(val msg: String) : BillerDetailViewState()

    object LoadingStepTwoState : BillerDetailViewState()
    data class SuccessStepTwoState(var data: BillerFormatResponse) : BillerDetailViewState()
    data class FailStepTwoState(val msg: String) : BillerDetailViewState()

    object LoadingResultState : BillerDetailViewState()
    /**
     * Only the result stage carries a BillerConfirmResponse. The other three success states carry
     * a BillerFormatResponse.
     */
    data class SuccessResultState(var data: BillerConfirmResponse) : BillerDetailViewState()
    data class FailResultState(val msg: String) : BillerDetailViewState()

    object LoadingCanalPlusState : BillerDetailViewState()
    data class SuccessCanalPlusState(var data: BillerFormatResponse) : BillerDetailViewState()
    data class FailCanalPlusState(val msg: String) : BillerDetailViewState()
}
