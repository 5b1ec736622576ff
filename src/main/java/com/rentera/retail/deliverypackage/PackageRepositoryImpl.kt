/*
 * Turns each remote call into a stream of screen states. The stream emits a loading state first,
 * then either a success state wrapping the response or a fail state carrying an error message
 * instead of an error signal. Package list and cart calls go to PackageService, while the point
 * call goes to ShoppingCartService.
 */
package com.rentera.retail.deliverypackage

import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.shoppingcart.ShoppingCartService

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PackageRepositoryImpl(
    private val service: PackageService,
    private val shoppingService: ShoppingCartService
) :
    PackageRepository {
    override fun loadPackageList(currentPage: Int): Observable<PackageViewState> {
        return service.loadPackageList(currentPage)
            .subscribeOn(Schedulers.io())
            .map<PackageViewState> {
                PackageViewState.SuccessPackageListState(it)
            }
            .startWith(PackageViewState.LoadingPackageListState)
            .onErrorReturn {
                PackageViewState.FailPackageListState(it.localizedMessage ?: "Something went wrong.")
            }
    }

    override fun addToCart(cartRequest: CartRequest): Observable<PackageViewState> {
        return service.addToCart(cartRequest)
            .subscribeOn(Schedulers.io())
            .map<PackageViewState> {
                PackageViewState.SuccessAddToCartState(it)
            }
            .startWith(PackageViewState.LoadingAddToCartState)
            .onErrorReturn {
                PackageViewState.FailAddToCartState(it.localizedMessage ?: "Something went wrong.")
            }
    }

    override fun getPoint(): Observable<PackageViewState> {
        return shoppingService.getPackagePoint()
            .subscribeOn(Schedulers.io())
            .map<PackageViewState> {
                PackageViewState.PackagePointSuccessState(it)
            }
            .startWith(PackageViewState.PackagePointLoadingState)
            .onErrorReturn {
                PackageViewState.PackagePointFailState(it.localizedMessage ?: "Something went wrong.")
            }
    }
}
