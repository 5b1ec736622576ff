/*
 * Three states of the office phone request: loading, success holding the response, or error
 * holding a message.
 */
package com.rentera.retail.officephone

import com.rentera.retail.data.api.response.OfficePhoneResponse

sealed class OfficePhoneViewState {
    object Loading : OfficePhoneViewState()
    data class Success(val data: OfficePhoneResponse) : OfficePhoneViewState()
    data class Error(val message: String) : OfficePhoneViewState()
}
