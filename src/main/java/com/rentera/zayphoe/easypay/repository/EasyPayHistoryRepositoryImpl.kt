/*
 * Wraps the history service calls in view state streams: the request runs on the IO scheduler, a
 * loading state comes first, the response maps to a success state, and an error becomes a fail
 * state holding a message.
 */
package com.rentera.zayphoe.easypay.repository

import com.rentera.zayphoe.easypay.api.EasyPayHistoryService
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState.FailEasyPayHistoryDetailState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState.FailEasyPayHistoryState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState.LoadingEasyPayHistoryDetailState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState.LoadingEasyPayHistoryState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState.SuccessEasyPayHistoryDetailState
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState.SuccessEasyPayHistoryState

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class EasyPayHistoryRepositoryImpl(private val service: EasyPayHistoryService) : EasyPayHistoryRepository {
    /**
     * Any throwable is handled here with no cast; a null localizedMessage gives
     * FailEasyPayHistoryState("Connection time out"), and the stream completes after that item.
     */
    override fun getEasyPayHistoryList(page:Int): Observable<EasyPayHistoryViewState> {
        // the other query parameters keep the service's defaults
        return service.getEasyPayHistory(page = page)
                .subscribeOn(Schedulers.io())
                .map<EasyPayHistoryViewState> { SuccessEasyPayHistoryState(it) }
                .startWith(LoadingEasyPayHistoryState)
                .onErrorReturn { throwable ->
                    FailEasyPayHistoryState("${throwable.localizedMessage?:"Connection time out"}")
                }
    }

    /**
     * Detail lookup by id has the same shape but uses its own Detail state classes, so list states
     * and detail states stay distinct.
     */
    override fun getEasyPayHistoryDetail(id: String): Observable<EasyPayHistoryViewState> {
        return service.getEasyPayHistoryDetail(id)
                .subscribeOn(Schedulers.io())
                .map<EasyPayHistoryViewState> { SuccessEasyPayHistoryDetailState(it) }
                .startWith(LoadingEasyPayHistoryDetailState)
                .onErrorReturn { throwable ->
                    FailEasyPayHistoryDetailState("${throwable.localizedMessage?:"Connection time out"}")
                }
    }
}
