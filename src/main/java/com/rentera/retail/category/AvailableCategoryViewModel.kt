/*
 * Fetches available categories from the repository and pushes Loading, then each emitted state,
 * into viewState. Subscriptions go into the injected CompositeDisposable, which onCleared empties.
 */
package com.rentera.retail.category

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.shared.utils.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class AvailableCategoryViewModel(
    private val repository: CategoryRepositoryImpl,
    private val disposable: CompositeDisposable
) :
    ViewModel() {

    val viewState = MutableLiveData<AvailableCategoryViewState>()

    var page = 2


    fun loadAvailableCategory(pageCount: Int = 1) {
        repository.getAvailableCategory(pageCount)
            .doOnSubscribe {
                // postValue works from whichever thread subscribes.
                viewState.postValue(AvailableCategoryViewState.Loading)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Direct assignment is valid because observeOn delivers on the main thread.
                viewState.value = it
            }
            .addTo(disposable)
    }


    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
