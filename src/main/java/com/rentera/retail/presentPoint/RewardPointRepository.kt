/*
 * Declares reward-point loading and exchange operations, each returning an RxJava Observable of
 * view states rather than raw data.
 */
package com.rentera.retail.presentPoint

import io.reactivex.Observable

interface RewardPointRepository {
    fun loadPoints(): Observable<RewardPointViewState>
    /**
     * page selects which page of results to load.
     */
    fun loadNotiPrizeList(page: Int): Observable<NotiPrizeViewState>
    fun loadRewardPointProducts(page: Int): Observable<RewardPointViewState>
    fun loadRewardPointHistory(): Observable<RewardPointHistoryViewState>
    fun changePoint(merchandiseId :String) : Observable<RewardPointViewState>
}
