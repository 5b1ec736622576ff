/*
 * Contract for loading all-product data, where each call returns an RxJava Observable of view
 * state.
 */
package com.rentera.retail.allproduct

import com.rentera.retail.newproduct.NewProductDetailState
import io.reactivex.Observable

interface AllProductRepository {
    /**
     * isAppend tells whether this page is added to the items already shown.
     */
    fun loadAllProduct(searchKey: String, isAppend: Boolean, page: Int): Observable<AllProductViewState>
    fun loadAllNewProducts(page: Int): Observable<NewProductDetailState>
    fun loadAllPreviousUserBoughtProducts(page: Int): Observable<NewProductDetailState>
    fun loadAllLoanProducts(page: Int): Observable<NewProductDetailState>
    /**
     * Gift and discount lookups need both a product id and a wholesale id.
     */
    fun getProductGifts(productId: String, wholesaleId: String): Observable<AllProductViewState>
    fun getProductDiscounts(productId: String, wholesaleId: String): Observable<AllProductViewState>
}
