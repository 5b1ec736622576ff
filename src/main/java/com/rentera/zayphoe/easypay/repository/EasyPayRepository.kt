/*
 * Contract for the main payment screen: categories, billers for a code, and FAQ entries, each
 * delivered as a stream of EasyPayViewState.
 */
package com.rentera.zayphoe.easypay.repository

import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewState

import io.reactivex.Observable

interface EasyPayRepository {
    fun getEasyPayCategoryList(): Observable<EasyPayViewState>
    fun getEasyPayBillerList(billerCode:String): Observable<EasyPayViewState>
    fun getEasyPayFaqList(): Observable<EasyPayViewState>
}
