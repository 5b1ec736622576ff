/*
 * Exposes the wholesale screen's state as LiveData. On creation it subscribes once to the
 * repository stream and posts each emitted state, and when cleared it disposes that subscription
 * and resets the state.
 */
package com.rentera.retail.wholesaleshop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rentera.shared.utils.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class WholesaleListViewModel(
    private val repositoryImpl: WholesaleListRepositoryImpl,
    private val compositeDisposable: CompositeDisposable
) : ViewModel() {

    var viewState: MutableLiveData<WholesaleListViewState> = MutableLiveData()

    init {
        loadWholesaleList()
    }

    private fun loadWholesaleList() {
        // Emissions arrive on an io thread, so postValue is used to hand each state to the main
        // thread.
        repositoryImpl.loadWholesaleList()
            .observeOn(Schedulers.io())
            .subscribe { viewState.postValue(it) }
            .addTo(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        // onCleared runs on the main thread, so the value can be set directly here.
        viewState.value = null
    }
}
