/*
 * Supplies recent-product list and integration-link results as RxJava streams of view states.
 */
package com.rentera.retail.badin

import io.reactivex.Observable

interface RecentProductsRepository {
    fun loadAllRecentProducts(): Observable<RecentProductsViewState>
    fun mtkIntegration(): Observable<RecentProductsViewState>
}
