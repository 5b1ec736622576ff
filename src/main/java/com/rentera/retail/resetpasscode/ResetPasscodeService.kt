/*
 * Retrofit endpoint that POSTs the reset request as the body and emits the converted response.
 */
package com.rentera.retail.resetpasscode

import com.rentera.retail.data.api.request.ResetPasscodeRequest
import com.rentera.retail.data.api.response.ResetPasscodeResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ResetPasscodeService{
    /**
     * This path is resolved against the Retrofit base URL.
     */
    @POST("services/resetpasscode")
    fun resetPasscode(@Body resetPasscode: ResetPasscodeRequest):Observable<ResetPasscodeResponse>
}
