/*
 * Sends the reset request through the service on the IO scheduler and maps each response to a
 * success state; errors from the call come back as a fail state instead of ending the stream with
 * an error.
 */
package com.rentera.retail.resetpasscode

import com.rentera.retail.data.api.request.ResetPasscodeRequest

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ResetPasscodeRepositoryImpl (private val service: ResetPasscodeService): ResetPasscodeRepository{
    override fun resetPasscode(resetPasscodeRequest: ResetPasscodeRequest): Observable<ResetPasscodeViewState> {
        return service.resetPasscode(resetPasscodeRequest)
            .subscribeOn(Schedulers.io())
            .map<ResetPasscodeViewState> {ResetPasscodeViewState.ResetPasscodeSuccessState(it)}
            .onErrorReturn { ResetPasscodeViewState.ResetPasscodeFailState(it.localizedMessage ?: "Something went wrong.") }
    }

}
