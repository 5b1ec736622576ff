/*
 * Loads transaction history, the FAQ list and the wallet amount, and publishes every result as a
 * ZayPhoeViewState into one shared viewState LiveData. The three plain loaders set the value
 * through a main-looper post. The paginated loader uses postValue and filters out pages past the
 * last one. All subscriptions live in the injected CompositeDisposable, which onCleared clears.
 */
package com.rentera.zayphoe.zayphoe.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.shared.utils.addTo
import com.rentera.zayphoe.model.response.FAQResponse
import com.rentera.zayphoe.model.response.ZayPhoeTranasactionResponse
import com.rentera.zayphoe.zayphoe.repository.ZayPhoeRepositoryImpl

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class ZayPhoeViewModel(private val repository: ZayPhoeRepositoryImpl, private val disposable: CompositeDisposable) : ViewModel() {
    var viewState = MutableLiveData<ZayPhoeViewState>()
    var transactionList : MutableList<ZayPhoeTranasactionResponse.ZayPhoeTransaction> = ArrayList()
    var faqList : List<FAQResponse.FAQ> = ArrayList()

    fun getzayPhoeTransactionList(page: Int = 1, limit: Int? = null){
        // The callback runs on an IO thread, so the value is set inside a main-looper post,
        // because setValue must be called on the main thread.
        repository.getzayPhoeTransactionList(page, limit).observeOn(Schedulers.io()).subscribe { state -> Handler(Looper.getMainLooper()).post { viewState.value = state }
        }.addTo(disposable)
    }

    fun getZayPhoeFaqList(){
        repository.getZayPhoeFaqList().observeOn(Schedulers.io()).subscribe { state -> Handler(Looper.getMainLooper()).post { viewState.value = state }
        }.addTo(disposable)
    }

    fun getWalletAmount(){
        repository.getWalletAmount().observeOn(Schedulers.io()).subscribe { state -> Handler(Looper.getMainLooper()).post { viewState.value = state }
        }.addTo(disposable)
    }

    override fun onCleared() {
       super.onCleared()
        disposable.clear()
        // A fresh LiveData replaces the old one, so observers still attached to the old instance
        // get no further states.
        viewState = MutableLiveData()
    }

    /**
     * Starts true and turns false the first time a page beyond the last arrives. Nothing in this
     * class sets it back to true.
     */
    var stateInLoadingSubCategory = true
    var listPage: Int = 2

    fun getzayPhoeTransactionListPaginate(page: Int = 1, limit: Int? = null){
        repository.getzayPhoeTransactionList(page, limit).observeOn(Schedulers.io()).subscribe { state ->
            when (state) {
                is ZayPhoeViewState.SuccessZayPhoeState -> {
                    // Past the last page: report the end of the list only once
                    if (state.data.currentPage > state.data.totalPage) {
                        // With totalPage 3, a response with currentPage 4 posts
                        // FinishAllLoadTransactionList once and clears the flag. Any later
                        // past-end page posts nothing.
                        if (stateInLoadingSubCategory) {
                            stateInLoadingSubCategory = false
                            viewState.postValue(ZayPhoeViewState.FinishAllLoadTransactionList)
                        }
                    } else {
                        viewState.postValue(state)
                    }
                }
                else -> {
                    viewState.postValue(state)
                }
            }
        }.addTo(disposable)
    }
}
