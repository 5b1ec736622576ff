/*
 * Every state the address-update screen can be in: loading, success holding the server response,
 * or failure holding a message.
 */
package com.rentera.retail.resetpasscode

import com.rentera.retail.data.api.response.ResetAddressResponse

sealed class ResetAddressViewState {
    object ResetAddressViewLoadingState : ResetAddressViewState()
    data class ResetAddressViewSuccessState(var data: ResetAddressResponse) : ResetAddressViewState()
    data class ResetAddressViewFailState(val message: String) : ResetAddressViewState()
}
