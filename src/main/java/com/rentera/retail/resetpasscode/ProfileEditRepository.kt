/*
 * Declares three profile updates, each taking a request body and returning an Observable of a view
 * state for the screen to render.
 */
package com.rentera.retail.resetpasscode

import com.rentera.retail.data.api.request.ProfileEditRequest
import com.rentera.retail.data.api.request.ResetPasscodeRequest

import io.reactivex.Observable

interface ProfileEditRepository {
    fun resetPasscode(resetPasscodeRequest: ResetPasscodeRequest): Observable<ResetPasscodeViewState>
    fun resetPhoneNumber(profileEditRequest: ProfileEditRequest): Observable<ResetPhoneViewState>
    fun resetAddress(profileEditRequest: ProfileEditRequest): Observable<ResetAddressViewState>
}
