/*
 * Keeps the promotion detail state for the UI. Loading starts as soon as the view model is
 * created, and each state is posted to viewState. The subscription is cleared together with the
 * view model.
 */
package com.rentera.retail.promotiondetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rentera.shared.utils.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PromotionDetailViewModel(private val repository: PromotionDetailRepositoryImpl,private val disposable: CompositeDisposable):ViewModel(){
    var viewState = MutableLiveData<PromotionDetailViewState>()
    var title = ""

    init{
        loadPromotionDetail()
    }

    private fun loadPromotionDetail(){
        repository
            .loadPromotionDetail()
            .observeOn(Schedulers.io())
            .subscribe{
                // postValue is needed because the states are observed on an io thread, not the
                // main thread.
                viewState.postValue(it)
            }.addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        viewState = MutableLiveData()
    }
}
