/*
 * Holds the suggestion screen's state: each submission subscribes to the repository stream, posts
 * every emitted state to LiveData, and clearing disposes pending requests.
 */
package com.rentera.retail.suggession

import androidx.lifecycle.MutableLiveData
import com.rentera.retail.base.BaseViewModel
import com.rentera.shared.utils.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SuggessionViewModel(private val repositoryImpl: SuggessionRepositoryImpl,
                          private val compositeDisposable: CompositeDisposable): BaseViewModel(){


    var suggession = ""
    var viewState = MutableLiveData<SuggessionViewState>()


    /**
     * postValue is needed because emissions arrive on an io thread; each call starts another
     * request tracked by the composite.
     */
    fun giveSuggession(suggession: String){
        repositoryImpl.giveSuggession(suggession)
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }.addTo(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        // Swaps in a fresh LiveData, dropping the last posted state.
        viewState = MutableLiveData()
    }

}
