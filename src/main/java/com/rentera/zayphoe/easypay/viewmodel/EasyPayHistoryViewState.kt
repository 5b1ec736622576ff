/*
 * Defines the closed set of states a history screen can observe. The list request and the detail
 * request each get loading, success and failure variants. One more list-level object carries no
 * data, so a `when` over this type can cover every case.
 */
package com.rentera.zayphoe.easypay.viewmodel

import com.rentera.zayphoe.easypay.model.EasyPayHistoryDetailResponse
import com.rentera.zayphoe.easypay.model.EasyPayHistoryResponse

sealed class EasyPayHistoryViewState {
    object LoadingEasyPayHistoryState : EasyPayHistoryViewState()
    /**
     * data is a var, so a receiver can replace the response held inside a state that has already
     * been delivered.
     */
    data class SuccessEasyPayHistoryState(var data: EasyPayHistoryResponse) : EasyPayHistoryViewState()
    data class FailEasyPayHistoryState(val msg: String) : EasyPayHistoryViewState()
    object FinishAllLoadTransactionList : EasyPayHistoryViewState()

    object LoadingEasyPayHistoryDetailState : EasyPayHistoryViewState()
    data class SuccessEasyPayHistoryDetailState(var data: EasyPayHistoryDetailResponse) : EasyPayHistoryViewState()
    data class FailEasyPayHistoryDetailState(val msg: String) : EasyPayHistoryViewState()
}
