/*
 * Turns ZayPhoeService responses into ZayPhoeViewState streams. Each call runs on the io scheduler
 * and wraps its response in a success state. Any error becomes a failure state that carries the
 * exception message, so subscribers get an item rather than onError. The transaction and wallet
 * streams emit a loading state first.
 */
package com.rentera.zayphoe.zayphoe.repository

import com.rentera.zayphoe.zayphoe.api.ZayPhoeService
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeViewState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ZayPhoeRepositoryImpl(
    private val service: ZayPhoeService
) : ZayPhoeRepository {

    override fun getzayPhoeTransactionList(page: Int, limit: Int?)
            : Observable<ZayPhoeViewState> {
        // The emission order is Loading, then Success or Fail, then completion. onErrorReturn
        // comes last so it also catches failures thrown inside map.
        return service.getzayPhoeTransactionList(page = page, limit = limit)
            .subscribeOn(Schedulers.io())
            .map<ZayPhoeViewState> { ZayPhoeViewState.SuccessZayPhoeState(it) }
            .startWith(ZayPhoeViewState.LoadingZayPhoeState)
            .onErrorReturn { ZayPhoeViewState.FailZayPhoeState(it.localizedMessage ?: "Connection time out") }
    }

    override fun getZayPhoeFaqList(): Observable<ZayPhoeViewState> {
        // No loading state is prepended here, so subscribers receive exactly one success or
        // failure item.
        return service.getZayPhoeFaqList()
            .subscribeOn(Schedulers.io())
            .map<ZayPhoeViewState> { ZayPhoeViewState.SuccessZayPhoeFaqState(it) }
            .onErrorReturn { ZayPhoeViewState.FailZayPhoeFaqState(it.localizedMessage ?: "Something went wrong.") }

    }

    override fun getWalletAmount(): Observable<ZayPhoeViewState> {
        return service.getWalletAmount()
            .subscribeOn(Schedulers.io())
            .map<ZayPhoeViewState> { ZayPhoeViewState.SuccessWalletAmountState(it) }
            .startWith(ZayPhoeViewState.LoadingWalletAmountState)
            .onErrorReturn { ZayPhoeViewState.FailWalletAmountState(it.localizedMessage ?: "Connection time out") }

    }
}
