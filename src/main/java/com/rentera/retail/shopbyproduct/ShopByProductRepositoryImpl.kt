/*
 * Wraps the products call in a view-state stream that subscribes on the IO scheduler. It emits
 * Loading first, then Success with the response data, or Fail carrying the error text.
 */
package com.rentera.retail.shopbyproduct

import com.rentera.retail.allproduct.AllProductViewState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ShopByProductRepositoryImpl(private val service: ShopByProductService) :ShopByProductRepository {

    override fun loadAvaProducts(
        cityId: String,
        categoryId: String,
        searchKey: String,
        isAppend: Boolean,
        page: Int
    ): Observable<AllProductViewState> {
       // cityId fills the service's townshipid query. Errors become a final Fail state instead of
       // onError, with a fixed fallback text when the message is null.
       return service.loadAvailableProducts(cityId, categoryId, searchKey, page)
            .subscribeOn(Schedulers.io())
            .map {
                AllProductViewState.SuccessProductState(it.data) as AllProductViewState }
            .startWith(AllProductViewState.LoadingProductState)
            .onErrorReturn {
                AllProductViewState.FailProductState(
                    it.localizedMessage ?: "Something went wrong."
                ) as AllProductViewState}

    }


}
