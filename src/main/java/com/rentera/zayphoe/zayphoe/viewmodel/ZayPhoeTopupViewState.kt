/*
 * Lists the states the top-up screen can show: Loading, Success and Fail for each of three
 * operations (the list fetch, top-up confirmation and withdraw confirmation). Because the class is
 * sealed, a when over it can cover all nine cases without an else.
 */
package com.rentera.zayphoe.zayphoe.viewmodel

import com.rentera.zayphoe.model.response.ConfirmTopupResponse
import com.rentera.zayphoe.model.response.ConfirmWithdrawResponse
import com.rentera.zayphoe.model.response.ZayPhoeTopupResponse

sealed class ZayPhoeTopupViewState {
    object LoadingTopupState: ZayPhoeTopupViewState()
    data class SuccessTopupState(var data: ZayPhoeTopupResponse) : ZayPhoeTopupViewState()
    data class FailTopupState(val msg: String): ZayPhoeTopupViewState()


    object LoadingTopupConfirmState: ZayPhoeTopupViewState()
    data class SuccessTopupConfirmState(var data: ConfirmTopupResponse) : ZayPhoeTopupViewState()
    data class FailTopupConfirmState(val msg: String): ZayPhoeTopupViewState()


    object LoadingWithdrawConfirmState: ZayPhoeTopupViewState()
    data class SuccessWithdrawConfirmState(var data: ConfirmWithdrawResponse) : ZayPhoeTopupViewState()
    data class FailWithdrawConfirmState(val msg: String): ZayPhoeTopupViewState()


}
