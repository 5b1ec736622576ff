/*
 * Wraps each ProfileEditService call so the screen always gets a view state rather than an error.
 * A response becomes a success state holding it. A failure becomes a fail state with a readable
 * message. All three methods follow the same pattern, and the network call runs on the IO
 * scheduler.
 */
package com.rentera.retail.resetpasscode

import com.rentera.retail.data.api.request.ProfileEditRequest
import com.rentera.retail.data.api.request.ResetPasscodeRequest
import com.rentera.retail.resetpasscode.ResetAddressViewState.ResetAddressViewFailState
import com.rentera.retail.resetpasscode.ResetAddressViewState.ResetAddressViewSuccessState
import com.rentera.retail.resetpasscode.ResetPasscodeViewState.ResetPasscodeFailState
import com.rentera.retail.resetpasscode.ResetPasscodeViewState.ResetPasscodeSuccessState
import com.rentera.retail.resetpasscode.ResetPhoneViewState.ResetPhoneViewFailState
import com.rentera.retail.resetpasscode.ResetPhoneViewState.ResetPhoneViewSuccessState
import com.rentera.shared.exception.NetworkException
import com.rentera.shared.utils.parseMessageFromErrorBody

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ProfileEditRepositoryImpl(private val service: ProfileEditService) : ProfileEditRepository {

    override fun resetPasscode(resetPasscodeRequest: ResetPasscodeRequest): Observable<ResetPasscodeViewState> {
        // subscribeOn moves the network request to the IO scheduler. Observers still need to pick
        // their own thread for UI work.
        return service.resetPasscode(resetPasscodeRequest)
                .subscribeOn(Schedulers.io())
                .map {
                    // The cast widens the type to the sealed parent, so onErrorReturn can return a
                    // fail state of the same stream type.
                    ResetPasscodeSuccessState(it) as ResetPasscodeViewState
                }.onErrorReturn { error ->
                    val networkException = (error as NetworkException)
                    // Prefers the server's message parsed from the error body. If there is no
                    // body, it uses the exception's message, and if that is null, a fixed
                    // fallback.
                    if(networkException.errorBody != null) {
                        ResetPasscodeFailState(parseMessageFromErrorBody(networkException))
                    } else {
                        ResetPasscodeFailState(networkException.localizedMessage ?: "Something went wrong.")
                    }
                }
    }

    /**
     * Same mapping as resetPasscode, but it produces ResetPhoneViewState values.
     */
    override fun resetPhoneNumber(profileEditRequest: ProfileEditRequest): Observable<ResetPhoneViewState> {
        return service.resetPhone(profileEditRequest)
                .subscribeOn(Schedulers.io())
                .map {
                    ResetPhoneViewSuccessState(it) as ResetPhoneViewState
                }.onErrorReturn { error ->
                    val networkException = (error as NetworkException)
                    if (networkException.errorBody != null) {
                        ResetPhoneViewFailState(parseMessageFromErrorBody(networkException))
                    } else {
                        ResetPhoneViewFailState(networkException.localizedMessage ?: "Something went wrong.")
                    }
                }
    }

    /**
     * Same mapping again, producing ResetAddressViewState values.
     */
    override fun resetAddress(profileEditRequest: ProfileEditRequest): Observable<ResetAddressViewState> {
        return service.resetAddress(profileEditRequest)
                .subscribeOn(Schedulers.io())
                .map {
                    ResetAddressViewSuccessState(it) as ResetAddressViewState
                }.onErrorReturn { error ->
                    val networkException = (error as NetworkException)
                    if (networkException.errorBody != null) {
                        ResetAddressViewFailState(parseMessageFromErrorBody(networkException))
                    } else {
                        ResetAddressViewFailState(networkException.localizedMessage ?: "Something went wrong.")
                    }
                }
    }
}
