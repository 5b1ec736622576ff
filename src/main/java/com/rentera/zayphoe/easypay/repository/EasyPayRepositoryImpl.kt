/*
 * Wraps each EasyPay service call as an Observable of EasyPayViewState. The call runs on the IO
 * scheduler, its response becomes a success state, and any error becomes a fail state carrying the
 * error's message, so subscribers never receive onError.
 */
package com.rentera.zayphoe.easypay.repository

import com.rentera.zayphoe.easypay.api.EasyPayService
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewState

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class EasyPayRepositoryImpl(private val service: EasyPayService) : EasyPayRepository {

    /**
     * The cast widens the element type so that startWith can put the loading state first and
     * onErrorReturn can end the stream with a fail state.
     */
    override fun getEasyPayCategoryList(): Observable<EasyPayViewState> {
        return service.getEasyPayCategoryList()
            .subscribeOn(Schedulers.io())
            .map { EasyPayViewState.SuccessEasyPayState(it) as EasyPayViewState }
            .startWith(EasyPayViewState.LoadingEasyPayState)
            .onErrorReturn { EasyPayViewState.FailEasyPayState(it.localizedMessage ?: "Connection time out") }
    }

    override fun getEasyPayBillerList(billerCode: String): Observable<EasyPayViewState> {
        return service.getEasyPayBillerList(billerCode)
            .subscribeOn(Schedulers.io())
            .map { EasyPayViewState.SuccessEasyPayBillerListState(it) as EasyPayViewState }
            .startWith(EasyPayViewState.LoadingEasyPayBillerListState)
            .onErrorReturn {
                EasyPayViewState.FailEasyPayBillerListState(it.localizedMessage
                        ?: "Connection time out")
            }
    }

    /**
     * No loading state is emitted here, so subscribers get only the success or the fail state.
     */
    override fun getEasyPayFaqList(): Observable<EasyPayViewState> {
        return service.getEasyPayFaqList()
            .subscribeOn(Schedulers.io())
            .map { EasyPayViewState.SuccessEasyPayFaqState(it) as EasyPayViewState }
            .onErrorReturn {
                EasyPayViewState.FailEasyPayFaqState(it.localizedMessage
                        ?: "Something went wrong.")
            }
    }
}
