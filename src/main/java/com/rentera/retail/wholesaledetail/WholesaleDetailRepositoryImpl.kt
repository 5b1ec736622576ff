/*
 * Wraps the product request as a stream of view states: it emits Loading first, then either
 * Success holding the response or Fail holding an error message.
 */
package com.rentera.retail.wholesaledetail

import com.rentera.retail.wholesaledetail.WholesaleDetailViewState.WholesaleDetailFailState
import com.rentera.retail.wholesaledetail.WholesaleDetailViewState.WholesaleDetailLoadingState
import com.rentera.retail.wholesaledetail.WholesaleDetailViewState.WholesaleDetailSuccessState

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class WholesaleDetailRepositoryImpl(private val service: WholesaleDetailService) : WholesaleDetailRepository {
    /**
     * The request runs on the io scheduler. Because onErrorReturn comes last, any error becomes a
     * Fail state and the stream then completes, so subscribers never receive an error; a null
     * localizedMessage falls back to a fixed text.
     */
    override fun loadProductByWholesaleID(searchKey: String): Observable<WholesaleDetailViewState> =
        service.loadProductByWholesaleId(searchKey = searchKey)
            .subscribeOn(Schedulers.io())
            .map<WholesaleDetailViewState> { reponse -> WholesaleDetailSuccessState(reponse) }
            .startWith(WholesaleDetailLoadingState)
            .onErrorReturn { err -> WholesaleDetailFailState(err.localizedMessage ?: "Something went wrong.") }

}
