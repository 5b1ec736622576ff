/*
 * Four states for promo code verification: loading, failure with a message, and separate verify
 * and submit successes that both carry the response.
 */
package com.rentera.retail.shoppingcart

import com.rentera.retail.data.api.response.PromoCodeVerifyResponse

sealed class PromotionVerifyViewState{
    object PromotionVerifyLoadingState : PromotionVerifyViewState()
    data class PromotionVerifySuccessState(val data: PromoCodeVerifyResponse): PromotionVerifyViewState()
    data class PromotionVerifyFailState(val msg: String) : PromotionVerifyViewState()
    data class PromotionSubmitSuccessState(val data : PromoCodeVerifyResponse) : PromotionVerifyViewState()
}
