/*
 * Exposes order-list view states and paging fields that the screen keeps. The screen calls
 * loadOrderList for each page, and each result is posted to viewState. onCleared disposes every
 * collected subscription.
 */
package com.rentera.retail.orderlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rentera.retail.data.model.Order
import com.rentera.shared.utils.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OrderListViewModel(
    private val repository: OrderListRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {

    var viewState: MutableLiveData<OrderListViewState> = MutableLiveData()
    var orderList: MutableList<Order> = mutableListOf()
    var current_page = 1
    var total_page = 99999
    var isAppend = false

    /**
     * This parameter shadows the current_page property, and this call does not update the
     * property.
     */
    fun loadOrderList(current_page: Int) {
        repository.loadOrderList(current_page)
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }
            .addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
        viewState = MutableLiveData()
    }
}
