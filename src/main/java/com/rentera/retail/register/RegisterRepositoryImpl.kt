/*
 * Implements RegisterRepository by turning RegisterService calls into RegisterViewState streams.
 * Each call subscribes on the io scheduler and maps the response to a success state. Any error
 * becomes a matching fail state that carries the error's message or a fallback text, so no stream
 * ends with onError. Township, licence, profile and city calls emit a loading state first; the
 * phone check and register calls do not.
 */
package com.rentera.retail.register

import com.rentera.retail.data.api.request.RegisterRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody

class RegisterRepositoryImpl(
    private val service: RegisterService
) : RegisterRepository {


    /**
     * startWith prepends the loading state ahead of the mapped result. onErrorReturn sits last, so
     * it catches any upstream error. For example, a timeout yields LoadingTownshipState followed
     * by FailTownshipState with the timeout's message.
     */
    override fun loadTownship(): Observable<RegisterViewState> {
        return service.loadTownship()
            .subscribeOn(Schedulers.io())
            .map<RegisterViewState> { it -> RegisterViewState.SuccessTownshipState(it.data) }
            .startWith(RegisterViewState.LoadingTownshipState)
            .onErrorReturn { RegisterViewState.FailTownshipState(it.localizedMessage ?: "Something went wrong.") }
    }

    /**
     * The whole upload response, not its data field, goes into SuccessLicenceState.
     */
    override fun uploadLicence(part: MultipartBody.Part): Observable<RegisterViewState> {
        return service.licenceUpload(part)
            .subscribeOn(Schedulers.io())
            .map<RegisterViewState> { RegisterViewState.SuccessLicenceState(it)}
            .startWith(RegisterViewState.LoadingLicenceState)
            .onErrorReturn { RegisterViewState.FailLicenceState(it.localizedMessage ?: "Something went wrong.") }
    }

    override fun uploadProfile(part: MultipartBody.Part): Observable<RegisterViewState> {
        return service.profileUpload(part)
            .subscribeOn(Schedulers.io())
            .map<RegisterViewState> { RegisterViewState.SuccessProfileState(it)}
            .startWith(RegisterViewState.LoadingProfileState)
            .onErrorReturn { RegisterViewState.FailProfileState(it.localizedMessage ?: "Something went wrong.") }
    }

    /**
     * Passes the fixed argument "data" to the service and keeps only the response's data field.
     */
    override fun loadCity(): Observable<RegisterViewState> {
        return service.loadCity("data")
            .subscribeOn(Schedulers.io())
            .map<RegisterViewState> { RegisterViewState.SuccessCityState(it.data)}
            .startWith(RegisterViewState.LoadingCityState)
            .onErrorReturn { RegisterViewState.FailCityState(it.localizedMessage ?: "Something went wrong.") }
    }

    /**
     * Without startWith, subscribers see only the success or fail state.
     */
    override fun checkPhoneno(phoneno: String): Observable<RegisterViewState> {
        return service.checkPhoneno(phoneno)
            .subscribeOn(Schedulers.io())
            .map<RegisterViewState> { RegisterViewState.SuccessCheckPhoneState(it)}
            .onErrorReturn { RegisterViewState.FailCheckPhoneState(it.localizedMessage ?: "Something went wrong.") }
    }

    /**
     * The whole response is wrapped, and RegisterPasswordActivity inspects its message and data
     * fields. No loading state is emitted from here.
     */
    override fun register(registerRequest: RegisterRequest): Observable<RegisterViewState> {
        return service.register(registerRequest)
            .subscribeOn(Schedulers.io())
            .map<RegisterViewState> { RegisterViewState.SuccessRegisterState(it)}
            .onErrorReturn { RegisterViewState.FailRegisterState(it.localizedMessage ?: "Something went wrong.") }

    }

}
