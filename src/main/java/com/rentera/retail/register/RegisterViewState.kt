/*
 * Closed set of states for registration work, grouped by operation, each with a loading singleton,
 * a success class carrying its result and a failure class carrying a message string.
 */
package com.rentera.retail.register

import com.rentera.retail.data.api.response.ImageUploadResponse
import com.rentera.retail.data.api.response.RegisterResponse
import com.rentera.retail.data.model.City
import com.rentera.retail.data.model.Township

/**
 * Being sealed, a `when` over these states can be exhaustive without an else branch.
 */
sealed class RegisterViewState {
    object LoadingRegisterState: RegisterViewState()
    data class SuccessRegisterState(val data: RegisterResponse): RegisterViewState()
    data class FailRegisterState(val data: String): RegisterViewState()

    object LoadingCheckPhoneState: RegisterViewState()
    /**
     * Carries the same response type as registration success, so only the state class tells the
     * two results apart.
     */
    data class SuccessCheckPhoneState(val data: RegisterResponse): RegisterViewState()
    data class FailCheckPhoneState(val data: String): RegisterViewState()

    object LoadingCityState: RegisterViewState()
    data class SuccessCityState(val data: List<City>): RegisterViewState()
    data class FailCityState(val data: String): RegisterViewState()

    object LoadingTownshipState: RegisterViewState()
    data class SuccessTownshipState(val data: List<Township>): RegisterViewState()
    data class FailTownshipState(val data: String): RegisterViewState()
    /**
     * Township is the only group with a fourth state.
     */
    data class NothingSelectTownshipState(val data: String): RegisterViewState()

    object LoadingProfileState: RegisterViewState()
    data class SuccessProfileState(val data: ImageUploadResponse): RegisterViewState()
    data class FailProfileState(val data: String): RegisterViewState()


    object LoadingLicenceState: RegisterViewState()
    /**
     * Both uploads share one response type; the state class identifies which finished.
     */
    data class SuccessLicenceState(val data: ImageUploadResponse): RegisterViewState()
    data class FailLicenceState(val data: String): RegisterViewState()
}
