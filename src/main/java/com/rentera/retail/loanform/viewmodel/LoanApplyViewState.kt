/*
 * Models three requests (loan registration, photo upload, level list), each with loading, success
 * and failure states; success states carry the response and failure states carry a String.
 */
package com.rentera.retail.loanform.viewmodel

import com.rentera.retail.data.api.response.ImageUploadResponse
import com.rentera.retail.loanform.model.LoanFormResponse
import com.rentera.retail.loanform.model.UserLevel
import com.rentera.shared.utils.EzayResponse

/**
 * Being sealed, a `when` over these states can be exhaustive without an `else` branch.
 */
sealed class LoanApplyViewState {
    /**
     * The loading states are objects because they hold no data, so a single shared instance serves
     * every use.
     */
    object LoadingRegisterLoanState: LoanApplyViewState()

    data class SuccessRegisterLoanState(val data: EzayResponse<LoanFormResponse>):LoanApplyViewState()
    data class FailRegisterLoanState(val data: String):LoanApplyViewState()

    object LoadingPhotoState: LoanApplyViewState()
    data class SuccessPhotoState(val data: ImageUploadResponse):LoanApplyViewState()
    data class FailPhotoState(val data: String):LoanApplyViewState()

    object LoadingLevelListState: LoanApplyViewState()
    data class SuccessLevelListState(val data: EzayResponse<List<UserLevel>>):LoanApplyViewState()
    data class FailLevelListState(val data: String):LoanApplyViewState()

}
