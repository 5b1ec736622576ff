/*
 * Holds the shop-by-product screen state and pushes every result into the viewState LiveData.
 * Product loads and add-to-cart results share that one LiveData, and every subscription goes into
 * the injected CompositeDisposable. searchProduct only forwards to loadAvaProducts.
 */
package com.rentera.retail.shopbyproduct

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

class ShopByProductViewModel(
    private val repositoryImpl: ShopByProductRepositoryImpl,
    private val compositeDisposable: CompositeDisposable,
    private val productRepositoryImpl: ProductDetailRepositoryImpl
) : BaseViewModel() {
    var isAppend = false
    var currentPage = 1
    var searchText = ""
    var viewState = MutableLiveData<AllProductViewState>()
    var allProductList: MutableList<Product> = arrayListOf()
    fun addToCart(request: CartRequest) {
        productRepositoryImpl.addToCart(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewState.postValue(it) }
            .addTo(compositeDisposable)
    }

    /**
     * The page and text used come from the arguments, which shadow the currentPage and searchText
     * fields; this method leaves those fields unchanged.
     */
    fun loadAvaProducts(cityId: String, categoryId: String, searchText: String, currentPage: Int) {
        repositoryImpl.loadAvaProducts(cityId, categoryId, searchText, isAppend, currentPage)
            .observeOn(Schedulers.io())
            .subscribe {
                // postValue is needed because results are observed on the IO scheduler, not the
                // main thread.
                viewState.postValue(it)
            }.addTo(compositeDisposable)
    }

    fun searchProduct(cityId: String, categoryId: String, searchText: String, currentPage: Int) {
        loadAvaProducts(cityId, categoryId, searchText, currentPage)
    }

    /**
     * Replaces the LiveData object, so observers of the old instance get no later values; the
     * screen must observe the new one.
     */
    fun clearState() {
        viewState = MutableLiveData()
    }
}
