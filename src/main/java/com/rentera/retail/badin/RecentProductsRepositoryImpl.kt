/*
 * Turns the two service calls into streams of view states for the view model. Each stream runs its
 * request on the IO scheduler and emits Loading first. It then emits either a success state
 * wrapping the response's data or a failure state with the error message. Because onErrorReturn
 * turns the error into a normal value, observers get a failure state instead of an error.
 */
package com.rentera.retail.badin

import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class RecentProductsRepositoryImpl(
    private val service: RecentProductsService
) : RecentProductsRepository {
    /**
     * onErrorReturn comes last, so it also catches errors thrown while mapping the response.
     */
    override fun loadAllRecentProducts(): Observable<RecentProductsViewState> = service.loadRecentProductList()
        .subscribeOn(Schedulers.io())
        .map<RecentProductsViewState> { RecentProductsViewState.SuccessRecentProducts(it.data) }
        .startWith(RecentProductsViewState.Loading)
        .onErrorReturn {
            RecentProductsViewState.FailRecentProducts(it.localizedMessage ?: "connection time out")
        }

    /**
     * The shop id passed is the saved user's id. The cart id is left to the service method's
     * default.
     */
    override fun mtkIntegration(): Observable<RecentProductsViewState> = service.loadMtkIntegration(PreferenceUtil.getUser()!!.id)
            .subscribeOn(Schedulers.io())
            .map<RecentProductsViewState> { RecentProductsViewState.SuccessMtkIntegration(it.data) }
            .startWith(RecentProductsViewState.Loading)
            .onErrorReturn {
                RecentProductsViewState.FailMtkIntegration(it.localizedMessage ?: "connection time out")
            }
}
