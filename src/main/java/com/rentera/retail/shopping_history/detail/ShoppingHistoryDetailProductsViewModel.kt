/*
 * Holds the screen state for one order's product details, filled by three repository calls: the
 * product list, a payment QR code and the delivery extra fees. Each call subscribes to a
 * repository stream and writes every emitted item to the same viewState, so whichever call answers
 * last sets the state. All subscriptions go into the shared disposable, which is cleared when the
 * ViewModel is destroyed.
 */
package com.rentera.retail.shopping_history.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rentera.retail.data.api.request.PaymentQRRequest
import com.rentera.retail.data.model.DeliveryExtraFee
import com.rentera.retail.shopping_history.ShoppingHistoryRepositoryImpl
import com.rentera.shared.utils.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ShoppingHistoryDetailProductsViewModel(
    private val repo: ShoppingHistoryRepositoryImpl,
    private val disposable: CompositeDisposable
) : ViewModel() {

    /**
     * Single LiveData shared by all three loaders, so observers must tell results apart by the
     * status subtype.
     */
    val viewState = MutableLiveData<ShoppingHistoryDetailProductsListStatus>()

    var weightCharges: Int = 0

    var deliveryFeeList : List<DeliveryExtraFee> = emptyList()

    /**
     * Always asks for page 1 of the order's products.
     */
    fun loadHistoryProductItems(orderId: String) {
        repo.getShoppigHistoryDetailProductsList(1, orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Loading is published as soon as the subscription starts, before the repository
                // emits anything.
                viewState.postValue(ShoppingHistoryDetailProductsListStatus.Loading)
            }
            .subscribe {
                viewState.value = it
            }.addTo(disposable)
    }

    /**
     * No loading state is emitted here, unlike the product list.
     */
    fun getPaymentQRCode(paymentQRRequest: PaymentQRRequest) {

        repo.getPaymentQRCode(paymentQRRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewState.value = it
            }.addTo(disposable)
    }

    fun getDeliveryFeeList(orderId: String) {
        repo.getDeliveryExtraFeeList(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewState.value = it
                }.addTo(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription added through addTo, so no callback writes to viewState
        // after the ViewModel is gone.
        disposable.clear()
    }
}
