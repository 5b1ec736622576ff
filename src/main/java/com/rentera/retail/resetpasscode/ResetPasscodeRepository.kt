/*
 * Submits a passcode reset request and reports its outcome as a stream of view states.
 */
package com.rentera.retail.resetpasscode

import com.rentera.retail.data.api.request.ResetPasscodeRequest

import io.reactivex.Observable

interface ResetPasscodeRepository {
    fun resetPasscode(resetPasscodeRequest: ResetPasscodeRequest):Observable<ResetPasscodeViewState>
}
