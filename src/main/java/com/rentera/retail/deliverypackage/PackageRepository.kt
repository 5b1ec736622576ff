/*
 * Data source contract for the package screen: each call returns an Observable emitting
 * PackageViewState values.
 */
package com.rentera.retail.deliverypackage

import com.rentera.retail.data.api.request.CartRequest
import io.reactivex.Observable

interface PackageRepository {
    fun loadPackageList(currentPage: Int): Observable<PackageViewState>
    fun getPoint(): Observable<PackageViewState>
    fun addToCart(cartRequest: CartRequest): Observable<PackageViewState>
}
