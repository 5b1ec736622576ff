/*
 * Turns each service call into a view-state stream: Loading first, then one success or failure
 * state. The request runs on the io scheduler, and any error becomes a failure state rather than
 * ending the stream with an error.
 */
package com.rentera.buyerorder.recentProducts

import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class RecentProductsRepositoryImpl(private val service: RecentProductsService) :
    RecentProductsRepository {

    override fun loadAllRecentProducts(): Observable<RecentProductsViewState> {
        return service.loadRecentProductList()
            .subscribeOn(Schedulers.io())
            .map<RecentProductsViewState> { RecentProductsViewState.SuccessRecentProducts(it.data) }
            .startWith(RecentProductsViewState.Loading)
            .onErrorReturn { RecentProductsViewState.FailRecentProducts(it.localizedMessage?:"connection time out") }
    }

    override fun mtkIntegration(): Observable<RecentProductsViewState> {
        // Requires a stored user, because the !! throws on the calling thread, before any stream
        // exists, if none is set.
        return service.loadMtkIntegration(PreferenceUtil.user!!.id)
            .subscribeOn(Schedulers.io())
            .map<RecentProductsViewState> { RecentProductsViewState.SuccessMtkIntegration(it.data) }
            .startWith(RecentProductsViewState.Loading)
            .onErrorReturn { RecentProductsViewState.FailMtkIntegration(it.localizedMessage?:"connection time out") }
    }
}
