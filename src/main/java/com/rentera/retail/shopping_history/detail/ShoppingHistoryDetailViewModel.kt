/*
 * Builds the shopping-history overview as soon as it is created. It combines the order chart, the
 * ordering list and page 1 of completed orders into one ShoppingHistoryStatusVO, published as
 * SuccessOrderingList. Later pages of completed orders arrive through loadCompleteOrderList as
 * SuccessCompletedList or Fail. Every state goes through viewStateShoppingHistoryList, and every
 * subscription goes into disposable, which is cleared in onCleared.
 */
package com.rentera.retail.shopping_history.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.retail.shopping_history.ShoppingHistoryRepositoryImpl
import com.rentera.retail.vos.ShoppingHistoryStatusVO
import com.rentera.shared.utils.addTo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ShoppingHistoryDetailViewModel(
    private val mapperOrdering: ShoppingHistoryOrderingUiMapper,
    private val repository: ShoppingHistoryRepositoryImpl,
    private val mapperCompleteOrder: ShoppinHistoryCompletedOrderMapper,
    private val disposable: CompositeDisposable
) : ViewModel() {

    var mapOrder = mapperOrdering
    var mapComplete = mapperCompleteOrder

    val viewStateShoppingHistoryList = MutableLiveData<ShoppingHistoryDetailListViewState>()

    /**
     * Starts at 2 because init already loads page 1; nothing in this class advances it.
     */
    var completedOrderPage = 2

    init {

        // Combine chart, ordering and first page of completed orders into one state
        Observable.zip(
            repository.getOrderChart(),
            repository.getOrderingList(),
            repository.getCompletedList(1, "all")
        ) { chart, order, complete ->
            val vo = ShoppingHistoryStatusVO()
            // Only a successful chart with at least one entry sets vo.chart; an empty list or any
            // other status leaves the VO's default.
            when (chart) {
                is ShoppingHistoryDetailChartStatus.OrderChartSuccess -> {
                    if (chart.data.data.isNotEmpty()) {
                        vo.chart = chart.data.data
                    }
                }
            }
            when (order) {
                is ShoppingHistoryDetailStatus.Success -> {
                    // Sent from inside the combiner, which may run off the main thread, so
                    // postValue is used rather than value. It publishes the number of ordering
                    // entries separately from the combined state.
                    viewStateShoppingHistoryList.postValue(
                        ShoppingHistoryDetailListViewState.SuccessOrderingItemCount(
                            order.data.data.size
                        )
                    )
                    vo.order = order.data
                }
            }
            // Completed orders from page 1, fetched with the "all" order type.
            when (complete) {
                is ShoppingHistoryDetailStatus.Success -> {
                    vo.complete = complete.data
                }
            }
            ShoppingHistoryDetailListViewState.SuccessOrderingList(vo)

        }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { viewStateShoppingHistoryList.postValue(ShoppingHistoryDetailListViewState.Loading) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewStateShoppingHistoryList.value = it
            }.addTo(disposable)
    }


    /**
     * Because orderType has no default, callers that rely on the default page must pass orderType
     * by name. The when covers both subtypes of ShoppingHistoryDetailStatus, so each result
     * becomes SuccessCompletedList or Fail.
     */
    fun loadCompleteOrderList(page: Int = 1, orderType: String) {

        repository.getCompletedList(page, orderType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when (result) {
                    is ShoppingHistoryDetailStatus.Success -> {
                        viewStateShoppingHistoryList.value =
                            ShoppingHistoryDetailListViewState.SuccessCompletedList(result.data)
                    }
                    is ShoppingHistoryDetailStatus.Fail -> {
                        viewStateShoppingHistoryList.value =
                            ShoppingHistoryDetailListViewState.Fail(result.message)
                    }
                }
            }.addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
