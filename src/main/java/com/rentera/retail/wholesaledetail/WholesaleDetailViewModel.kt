/*
 * Exposes wholesale product lookups as a LiveData of view states. loadProductByWholesaleId
 * subscribes to the repository and posts each emitted state. Subscriptions are kept in the shared
 * CompositeDisposable and cleared in onCleared.
 */
package com.rentera.retail.wholesaledetail

import androidx.lifecycle.MutableLiveData
import com.rentera.retail.base.BaseViewModel
import com.rentera.shared.utils.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class WholesaleDetailViewModel(private val repositoryImpl: WholesaleDetailRepositoryImpl, private val compositeDisposable: CompositeDisposable): BaseViewModel() {
    var viewState : MutableLiveData<WholesaleDetailViewState> = MutableLiveData()
    fun loadProductByWholesaleId(searchKey: String){
        repositoryImpl
            .loadProductByWholesaleID(searchKey)
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }
            .addTo(compositeDisposable)
    }
    fun clearState(){
        viewState = MutableLiveData()
    }
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
