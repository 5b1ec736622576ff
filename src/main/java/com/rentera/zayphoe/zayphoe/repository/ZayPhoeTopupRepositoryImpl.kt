/*
 * Turns ZayPhoeTopupService calls into ZayPhoeTopupViewState streams that run on the io scheduler.
 * Each stream emits a loading state, then a success or failure state, instead of signalling
 * onError. A failed list load reports the exception message. The top-up and withdrawal requests
 * prefer the message that parseMessageFromErrorBody reads from the server's error body. Callers
 * supply only the amount; the shop id and type take the service defaults.
 */
package com.rentera.zayphoe.zayphoe.repository

import com.rentera.shared.exception.NetworkException
import com.rentera.shared.utils.parseMessageFromErrorBody
import com.rentera.zayphoe.zayphoe.api.ZayPhoeTopupService
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ZayPhoeTopupRepositoryImpl(
    private val service: ZayPhoeTopupService
) : ZayPhoeTopupRepository {

    override fun getZayPhoeTopupList(): Observable<ZayPhoeTopupViewState> {
        // If the exception has no localized message, the timeout wording is used.
        return service.getZayPhoeTopupList()
            .subscribeOn(Schedulers.io())
            .map<ZayPhoeTopupViewState> { ZayPhoeTopupViewState.SuccessTopupState(it) }
            .startWith(ZayPhoeTopupViewState.LoadingTopupState)
            .onErrorReturn { ZayPhoeTopupViewState.FailTopupState(it.localizedMessage ?: "Connection time out") }

    }

    override fun requestZayPhoeTopup(amount: Int): Observable<ZayPhoeTopupViewState> {
        // Amount is passed by name because it follows the defaulted id and type parameters.
        return service.requestZayPhoeTopup(
            amount = amount
        )
            .subscribeOn(Schedulers.io())
            .map<ZayPhoeTopupViewState> { ZayPhoeTopupViewState.SuccessTopupConfirmState(it) }
            .startWith(ZayPhoeTopupViewState.LoadingTopupConfirmState)
            .onErrorReturn {
                // The error is handled as a NetworkException. If it carries an error body, the
                // server's parsed message is shown. Otherwise the exception's own message or a
                // generic fallback is used.
                val e = it as NetworkException
                if (e.errorBody != null) {
                    ZayPhoeTopupViewState.FailTopupConfirmState(e.parseMessageFromErrorBody())
                } else {
                    ZayPhoeTopupViewState.FailTopupConfirmState(e.localizedMessage ?: "Something went wrong.")
                }
            }
    }

    /**
     * A withdrawal goes to the settlement endpoint, sending only the amount and the default shop
     * id.
     */
    override fun requestZayPhoeWithdraw(amount: Int): Observable<ZayPhoeTopupViewState> {
        return service.requestZayPhoeWithdraw(
            amount = amount
        )
            .subscribeOn(Schedulers.io())
            .map<ZayPhoeTopupViewState> { ZayPhoeTopupViewState.SuccessWithdrawConfirmState(it) }
            .startWith(ZayPhoeTopupViewState.LoadingWithdrawConfirmState)
            .onErrorReturn {
                // Uses the same error mapping as the top-up request, but builds the withdrawal
                // failure state.
                val e = it as NetworkException
                if (e.errorBody != null) {
                    ZayPhoeTopupViewState.FailWithdrawConfirmState(e.parseMessageFromErrorBody())
                } else {
                    ZayPhoeTopupViewState.FailWithdrawConfirmState(e.localizedMessage ?: "Something went wrong.")
                }
            }
    }
}
