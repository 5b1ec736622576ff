/*
 * Raw result of loading new-product detail: loading, success with the unmapped response, or
 * failure with a message.
 */
package com.rentera.retail.newproduct

import com.rentera.retail.data.api.response.newproudct.UserCategoryProductDetailResponse

sealed class NewProductDetailState {

    object Loading : NewProductDetailState()

    data class Success(val data: UserCategoryProductDetailResponse) : NewProductDetailState()

    data class Fail(val message: String) : NewProductDetailState()
}
