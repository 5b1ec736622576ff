/*
 * Declares the two data loads whose results reach callers as view states.
 */
package com.rentera.buyerorder.recentProducts

import io.reactivex.Observable

interface RecentProductsRepository {
    fun loadAllRecentProducts(): Observable<RecentProductsViewState>
    fun mtkIntegration(): Observable<RecentProductsViewState>
}
