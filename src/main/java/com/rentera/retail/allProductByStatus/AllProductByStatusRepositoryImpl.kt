/*
 * Fetches one page of status-filtered products for the stored user's township and turns the
 * response into view states.
 */
package com.rentera.retail.allProductByStatus

import com.rentera.retail.utils.PreferenceUtil

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AllProductByStatusRepositoryImpl(private val service: AllProductByStatusService) :
    AllProductByStatusRepository {

    override fun loadAllProductByStatus(currentPage: Int, status: String):
            Observable<AllProductByStatusViewState> {

        // Subscribers see Loading first, then SuccessState or FailState; placing onErrorReturn
        // last turns any failure into a final FailState instead of an error.
        return service.loadAllProductByStatus(
            PreferenceUtil.user?.townshipid ?: "",
            status, currentPage
        )
            .subscribeOn(Schedulers.io())
            .map<AllProductByStatusViewState> { AllProductByStatusViewState.SuccessState(data = it.data) }
            .startWith(AllProductByStatusViewState.Loading)
            .onErrorReturn { AllProductByStatusViewState.FailState(msg = it.localizedMessage ?: "Something went wrong.") }

    }
}
