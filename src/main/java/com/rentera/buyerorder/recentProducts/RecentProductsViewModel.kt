/*
 * Forwards each repository stream into one LiveData, so observers see Loading and then a success
 * or failure for whichever request emits. Subscriptions go into the shared CompositeDisposable,
 * which is cleared in onCleared.
 */
package com.rentera.buyerorder.recentProducts

import androidx.lifecycle.MutableLiveData
import com.rentera.retail.base.BaseViewModel
import com.rentera.shared.utils.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RecentProductsViewModel(private val repository:RecentProductsRepositoryImpl,private val disposable:CompositeDisposable):BaseViewModel() {
    var viewState = MutableLiveData<RecentProductsViewState>()
    var link = ""


    fun loadRecentProductsList(){
        repository.loadAllRecentProducts()
            .observeOn(Schedulers.io())
            .subscribe {
                // postValue is needed because values arrive on an io thread, not the main thread.
                viewState.postValue(it)
            }.addTo(disposable)
    }
    fun loadRecentLink(){
        repository.mtkIntegration()
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }


    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        viewState = MutableLiveData()
    }

}
