/*
 * Holds the product-detail screen's state: addToCart subscribes to the repository stream and posts
 * each view state to LiveData, and the subscription goes into a disposable container that is
 * cleared along with the ViewModel.
 */
package com.rentera.retail.productdetail

import androidx.lifecycle.MutableLiveData

import com.rentera.retail.allproduct.AllProductViewState
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.model.Product
import com.rentera.shared.utils.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ProductDetailViewModel(private val repositoryImpl: ProductDetailRepositoryImpl, private val compositeDisposable: CompositeDisposable) :BaseViewModel(){
    lateinit var product: Product
    var viewState: MutableLiveData<AllProductViewState> = MutableLiveData()
    fun addToCart(request: CartRequest) {
        repositoryImpl.addToCart(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({viewState.postValue(it)}).addTo(compositeDisposable)
    }
    /**
     * Replaces the LiveData instead of resetting its value, so observers of the old instance get
     * no further updates and must observe again.
     */
    fun clearState(){
        viewState = MutableLiveData()
    }
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
