/*
 * Retrofit endpoints for profile changes, each a POST of a JSON-bound request body that returns a
 * single-response Observable.
 */
package com.rentera.retail.resetpasscode

import com.rentera.retail.data.api.request.ProfileEditRequest
import com.rentera.retail.data.api.request.ResetPasscodeRequest
import com.rentera.retail.data.api.response.ResetAddressResponse
import com.rentera.retail.data.api.response.ResetPasscodeResponse
import com.rentera.retail.data.api.response.ResetPhoneResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ProfileEditService {
    @POST("services/resetpasscode")
    fun resetPasscode(@Body resetPasscode: ResetPasscodeRequest): Observable<ResetPasscodeResponse>

    @POST("services/updateuserinfo")
    fun resetPhone(@Body profileEditRequest: ProfileEditRequest): Observable<ResetPhoneResponse>

    /**
     * This uses the same endpoint and request type as resetPhone. Only the response class Retrofit
     * parses the reply into is different.
     */
    @POST("services/updateuserinfo")
    fun resetAddress(@Body profileEditRequest: ProfileEditRequest): Observable<ResetAddressResponse>
}
