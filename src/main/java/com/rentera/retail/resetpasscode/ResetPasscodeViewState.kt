package com.rentera.retail.resetpasscode

import com.rentera.retail.data.api.response.ResetPasscodeResponse

/**
 * Outcomes of a passcode reset request: a response on success, a message on failure, and a loading
 * marker.
 */
sealed class ResetPasscodeViewState {
    data class ResetPasscodeSuccessState(var data: ResetPasscodeResponse): ResetPasscodeViewState()
    data class ResetPasscodeFailState(var message: String) : ResetPasscodeViewState()
    object ResetPasswordLoadingState: ResetPasscodeViewState()
}
