/*
 * Turns the service's wholesale call into a stream of view states: loading first, then success
 * with the response data, or failure on error.
 */
package com.rentera.retail.wholesaleshop

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class WholesaleListRepositoryImpl(private val service: WholesaleListService) :
    WholesaleListRepository {

    override fun loadWholesaleList(): Observable<WholesaleListViewState> {
        return service.loadWholesale()
            .subscribeOn(Schedulers.io())
            .map<WholesaleListViewState> {
                WholesaleListViewState.WholesaleListSuccessState(data = it.data)
            }
            .startWith(WholesaleListViewState.WholesaleListLoadingState)
            .onErrorReturn {
                // With no localized message the error falls back to a fixed text, so msg is never
                // null.
                WholesaleListViewState.WholesaleListFailState(msg = it.localizedMessage ?: "connection time out")
            }
    }
}
