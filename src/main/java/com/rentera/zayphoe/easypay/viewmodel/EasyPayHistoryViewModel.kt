/*
 * Fetches paged transaction history and single transaction details from the repository and
 * publishes each resulting state through viewState with postValue, because the subscribers run on
 * an IO scheduler. A history result whose currentPage exceeds totalPage becomes one
 * FinishAllLoadTransactionList state, and every other state passes through unchanged.
 * Subscriptions go into the shared CompositeDisposable, which onCleared clears.
 */
package com.rentera.zayphoe.easypay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.shared.utils.addTo
import com.rentera.zayphoe.easypay.model.EasyPayHistoryResponse
import com.rentera.zayphoe.easypay.repository.EasyPayHistoryRepositoryImpl

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EasyPayHistoryViewModel(
    private val repository: EasyPayHistoryRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {

    var viewState: MutableLiveData<EasyPayHistoryViewState> = MutableLiveData()
    var transactionList: MutableList<EasyPayHistoryResponse.EasyPayHistory> = mutableListOf()
    var listPage = 2
    /**
     * Nothing here sets this back to true, so after the first finish state, later results past the
     * last page post nothing.
     */
    var stateInLoadingSubCategory = true

    fun getEasyPayHistoryList(page: Int = 1) {
        repository.getEasyPayHistoryList(page)
            .observeOn(Schedulers.io())
            .subscribe {
                if (it is EasyPayHistoryViewState.SuccessEasyPayHistoryState) {
                    // Past the last page: report completion only once
                    if (it.data.currentPage > it.data.totalPage) {
                        if (stateInLoadingSubCategory) {
                            stateInLoadingSubCategory = false
                            viewState.postValue(EasyPayHistoryViewState.FinishAllLoadTransactionList)
                        }

                    } else {
                        // For example, currentPage 3 of totalPage 3 is still posted here, and only
                        // page 4 of 3 counts as past the end.
                        viewState.postValue(it)
                    }
                } else viewState.postValue(it)
            }
            .addTo(disposable)
    }

    fun getEasyPayHistoryDetail(id: String) {
        repository.getEasyPayHistoryDetail(id)
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }
            .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        viewState = MutableLiveData()
    }
}
