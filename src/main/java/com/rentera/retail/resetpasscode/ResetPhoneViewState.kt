package com.rentera.retail.resetpasscode

import com.rentera.retail.data.api.response.ResetPhoneResponse

/**
 * Outcomes of a phone reset, with the same shape as the passcode states except that the success
 * response may be null.
 */
sealed class ResetPhoneViewState {
    data class ResetPhoneViewSuccessState(var data: ResetPhoneResponse?): ResetPhoneViewState()
    data class ResetPhoneViewFailState(var message: String): ResetPhoneViewState()
    object ResetPhoneViewLoadingState: ResetPhoneViewState()
}
