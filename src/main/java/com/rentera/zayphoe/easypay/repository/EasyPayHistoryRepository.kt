/*
 * Contract for payment history: a paged list and a single entry by id, each as a stream of view
 * states.
 */
package com.rentera.zayphoe.easypay.repository

import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewState

import io.reactivex.Observable

interface EasyPayHistoryRepository {
    fun getEasyPayHistoryList(page:Int): Observable<EasyPayHistoryViewState>
    fun getEasyPayHistoryDetail(id:String): Observable<EasyPayHistoryViewState>
}
