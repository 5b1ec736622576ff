package com.rentera.zayphoe.zayphoe.viewmodel

import com.rentera.zayphoe.model.response.FAQResponse
import com.rentera.zayphoe.model.response.WalletResponse
import com.rentera.zayphoe.model.response.ZayPhoeTranasactionResponse

/**
 * States of the wallet transaction list, the wallet FAQ and the wallet amount, and the end of the
 * paged transaction list.
 */
sealed class ZayPhoeViewState {
    object LoadingZayPhoeState : ZayPhoeViewState()
    data class SuccessZayPhoeState(var data: ZayPhoeTranasactionResponse) : ZayPhoeViewState()
    data class FailZayPhoeState(val msg: String) : ZayPhoeViewState()

    data class SuccessZayPhoeFaqState(var data: FAQResponse) : ZayPhoeViewState()
    data class FailZayPhoeFaqState(val msg: String) : ZayPhoeViewState()

    object LoadingWalletAmountState : ZayPhoeViewState()
    data class SuccessWalletAmountState(var data: WalletResponse) : ZayPhoeViewState()
    data class FailWalletAmountState(val msg: String) : ZayPhoeViewState()

    object FinishAllLoadTransactionList : ZayPhoeViewState()
}
