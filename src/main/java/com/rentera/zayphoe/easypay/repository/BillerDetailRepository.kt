/*
 * Contract for the biller flow: each call returns a stream of BillerDetailViewState values, so a
 * caller renders loading, success and failure from one subscription.
 */
package com.rentera.zayphoe.easypay.repository

import com.rentera.zayphoe.easypay.model.BillerRequest
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewState

import io.reactivex.Observable

interface BillerDetailRepository {
    fun getEasyPayRequestFormat(billerCode:String): Observable<BillerDetailViewState>
    /**
     * Inquiry and confirm are separate steps, with a Canal Plus pair kept apart from the general
     * pair.
     */
    fun inquiryBillerTransaciton(billerRequest: BillerRequest):Observable<BillerDetailViewState>
    fun confirmBillerTransaciton(billerRequest: BillerRequest):Observable<BillerDetailViewState>
    fun inquiryBillerCanalPlus(billerRequest: BillerRequest):Observable<BillerDetailViewState>
    fun confirmBillerCanalPlus(billerRequest: BillerRequest):Observable<BillerDetailViewState>
}
