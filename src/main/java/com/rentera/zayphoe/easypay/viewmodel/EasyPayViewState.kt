/*
 * Lists every state EasyPayViewModel can post to the easy-pay screen, in three groups: categories,
 * billers and FAQs. Categories and billers each have loading, success and failure states. FAQs
 * have only success and failure, so this type offers no FAQ loading state.
 */
package com.rentera.zayphoe.easypay.viewmodel

import com.rentera.zayphoe.model.response.EasyPayBillerResponse
import com.rentera.zayphoe.model.response.EasyPayCategoryResponse
import com.rentera.zayphoe.model.response.FAQResponse

sealed class EasyPayViewState {

    object LoadingEasyPayState : EasyPayViewState()
    data class SuccessEasyPayState(var data: EasyPayCategoryResponse) : EasyPayViewState()
    data class FailEasyPayState(val msg: String) : EasyPayViewState()

    object LoadingEasyPayBillerListState : EasyPayViewState()
    data class SuccessEasyPayBillerListState(var data: EasyPayBillerResponse) : EasyPayViewState()
    data class FailEasyPayBillerListState(val msg: String) : EasyPayViewState()

    data class SuccessEasyPayFaqState(var data : FAQResponse) : EasyPayViewState()
    data class FailEasyPayFaqState(val msg :String) : EasyPayViewState()

}
