/*
 * Holds ad-detail screen state in LiveData and owns a CompositeDisposable whose subscriptions are
 * dropped when the view model is cleared.
 */
package com.rentera.retail.adsdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

class AdsDetailViewModel(private val repository: AdsDetailRepositoryImpl,
                         private val disposable: CompositeDisposable)
                        : ViewModel() {

    // region VARIABLES
    var viewState = MutableLiveData<AdsDetailViewState>()
    // endregion

    override fun onCleared() {
        super.onCleared()
        // clear disposes the held subscriptions but leaves the container usable, unlike dispose.
        disposable.clear()
        // Any later reader of viewState gets a new instance with no value and no observers.
        viewState = MutableLiveData()
    }
}
