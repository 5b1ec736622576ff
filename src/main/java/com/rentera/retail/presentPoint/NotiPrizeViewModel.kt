/*
 * Fetches one page of prize notifications from the repository and exposes Loading, then each
 * emitted state, through viewState; subscriptions go into the injected CompositeDisposable, which
 * onCleared empties.
 */
package com.rentera.retail.presentPoint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rentera.shared.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class NotiPrizeViewModel(
    private val repository: RewardPointRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {
    var page: Int = 2
    val viewState = MutableLiveData<NotiPrizeViewState>()
    fun loadNotiPointList(currentPage: Int = 1) {
        // Loading is posted when subscribing, before any result arrives; results are assigned
        // directly because observeOn delivers them on the main thread.
        repository.loadNotiPrizeList(currentPage)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.postValue(NotiPrizeViewState.Loading) }
            .subscribe { viewState.value = it }
            .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
