/*
 * Declares the login and push-token registration calls, each returning an Rx Observable of
 * LoginViewState for the caller to subscribe to.
 */
package com.rentera.retail.login

import com.rentera.retail.data.api.request.LoginRequest
import com.rentera.retail.data.api.request.TokenRegisterRequest
import io.reactivex.Observable

interface LoginRepository
{
    fun login(loginRequest: LoginRequest)  : Observable<LoginViewState>
    fun registerToken(request: TokenRegisterRequest)  : Observable<LoginViewState>
}
