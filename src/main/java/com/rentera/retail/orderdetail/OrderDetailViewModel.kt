/*
 * Holds order-detail view states for the UI. Building the view model starts the repository stream,
 * and each emitted state is posted to viewState. Subscriptions are added to the injected
 * CompositeDisposable.
 */
package com.rentera.retail.orderdetail

import androidx.lifecycle.MutableLiveData
import com.rentera.retail.base.BaseViewModel
import com.rentera.shared.utils.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OrderDetailViewModel(private val repository: OrderDetailRepositoryImpl, private val disposable: CompositeDisposable) : BaseViewModel(){

    var viewState : MutableLiveData<OrderDetailViewState> = MutableLiveData()
    var totalPrice: Int = 0
    var deliveryCharge: Int = 0

    init {
        loadOrderDetail()
    }

    private fun loadOrderDetail() {
        repository.loadOrderDetail()
            .observeOn(Schedulers.io())
            .subscribe {
                // postValue is used because emissions arrive on an IO thread, not the main thread.
                viewState.postValue(it)
            }
            .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        viewState = MutableLiveData()
    }
}
