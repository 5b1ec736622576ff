/*
 * Retrofit interface for two POST endpoints. Each request object is sent as the HTTP body, and the
 * parsed response comes back as a single Observable.
 */
package com.rentera.retail.login

import com.rentera.retail.data.api.request.LoginRequest
import com.rentera.retail.data.api.request.TokenRegisterRequest
import com.rentera.retail.data.api.response.LoginResponse
import com.rentera.retail.data.api.response.TokenRegisterResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {
    @POST("services/validatepasscode")
    fun login(@Body loginRequest: LoginRequest): Observable<LoginResponse>

    @POST("services/registertoken")
    fun registerToken(@Body request: TokenRegisterRequest): Observable<TokenRegisterResponse>
}
