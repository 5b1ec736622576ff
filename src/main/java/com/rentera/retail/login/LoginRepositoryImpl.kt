/*
 * Turns the login service's two network calls into streams of LoginViewState, so callers get
 * screen states instead of raw responses. Both methods follow the same shape. The call runs on the
 * IO scheduler, and a loading state is sent first. The response becomes a success state, and any
 * error becomes a fail state, so subscribers never get an error signal.
 */
package com.rentera.retail.login

import com.rentera.retail.data.api.request.LoginRequest
import com.rentera.retail.data.api.request.TokenRegisterRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LoginRepositoryImpl(private val service: LoginService) : LoginRepository {
    override fun registerToken(request: TokenRegisterRequest): Observable<LoginViewState> {
        return service.registerToken(request)
            .subscribeOn(Schedulers.io())
            .map {
                // The cast widens the stream to the sealed base type, so startWith and
                // onErrorReturn can emit the sibling loading and fail states.
                LoginViewState.SuccessTokenState(
                    it
                ) as LoginViewState
            }
            .startWith(
                LoginViewState.LoadingTokenState
            )
            .onErrorReturn {
                // onErrorReturn emits this one fail state and then completes the stream. A fixed
                // fallback text is used when the throwable has no localized message.
                LoginViewState.FailTokenState(
                    it.localizedMessage ?: "Something went wrong."
                )
            }
    }

    override fun login(loginRequest: LoginRequest): Observable<LoginViewState> {
        return service.login(loginRequest)
            .subscribeOn(Schedulers.io())
            .map {
                LoginViewState.SuccessLoginState(
                    it
                ) as LoginViewState
            }
            .startWith(
                LoginViewState.LoadingLoginState
            )
            .onErrorReturn {
                LoginViewState.FailLoginState(
                    it.localizedMessage ?: "Something went wrong."
                )
            }
    }

}
