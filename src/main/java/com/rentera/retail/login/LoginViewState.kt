/*
 * Closed set of states sent to the login screen, in two groups: login and token registration. Each
 * group has a loading object, a success state carrying the server response, and a fail state
 * carrying an error message. NullState is a neutral value with no data.
 */
package com.rentera.retail.login

import com.rentera.retail.data.api.response.LoginResponse
import com.rentera.retail.data.api.response.TokenRegisterResponse

sealed class LoginViewState {

    object NullState : LoginViewState()

    object LoadingLoginState : LoginViewState()

    data class SuccessLoginState(
        val data: LoginResponse
    ) : LoginViewState()

    data class FailLoginState(
        val data: String
    ) : LoginViewState()


    object LoadingTokenState : LoginViewState()

    data class SuccessTokenState(
        val data: TokenRegisterResponse
    ) : LoginViewState()

    data class FailTokenState(
        val data: String
    ) : LoginViewState()
}
