/*
 * Declares the registration screens' network operations. Each one returns an Observable of
 * RegisterViewState, so callers render loading, success and failure from a single stream.
 */
package com.rentera.retail.register

import com.rentera.retail.data.api.request.RegisterRequest
import io.reactivex.Observable
import okhttp3.MultipartBody

interface RegisterRepository {

    fun loadTownship() : Observable<RegisterViewState>

    fun uploadLicence(part: MultipartBody.Part) : Observable<RegisterViewState>

    fun uploadProfile(part: MultipartBody.Part) : Observable<RegisterViewState>

    fun loadCity(): Observable<RegisterViewState>

    fun register(registerRequest: RegisterRequest): Observable<RegisterViewState>

    fun checkPhoneno(phoneno : String): Observable<RegisterViewState>

}
