/*
 * Connects the status listing and add-to-cart flows to LiveData. Each subscription feeds view
 * states into its own MutableLiveData and is held in the CompositeDisposable, which onCleared
 * clears before swapping in fresh LiveData instances.
 */
package com.rentera.retail.allProductByStatus

import androidx.lifecycle.MutableLiveData

import com.rentera.retail.allproduct.AllProductViewState
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.model.Product
import com.rentera.retail.productdetail.ProductDetailRepositoryImpl
import com.rentera.shared.utils.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AllProductByStatusViewModel(
    private val repositoryImpl: ProductDetailRepositoryImpl,
    private val repository: AllProductByStatusRepositoryImpl,
    private val disposable: CompositeDisposable
) : BaseViewModel() {

    var isAppend: Boolean = false
    var allProductViewState = MutableLiveData<AllProductViewState>()
    var viewState = MutableLiveData<AllProductByStatusViewState>()

    var current_page = 1
    var total_page = 99999
    var status = ""
    var allProductByStatusList: MutableList<Product> = mutableListOf()

    /**
     * Observed on the IO scheduler, so postValue hands each state to the main thread; observers
     * see Loading, then SuccessState or FailState.
     */
    fun loadAllNewProductByStatus(currentPage: Int, status: String) {
        repository.loadAllProductByStatus(currentPage, status)
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }.addTo(disposable)
    }

    /**
     * Posts each state from the product-detail repository's add-to-cart stream to
     * allProductViewState.
     */
    fun addToCart(request: CartRequest) {
        repositoryImpl.addToCart(request).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                allProductViewState.postValue(it)
            }.addTo(disposable)
    }

    /**
     * Clearing stops pending requests from posting after the ViewModel ends.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
        allProductViewState = MutableLiveData()
        viewState = MutableLiveData()
    }
}
