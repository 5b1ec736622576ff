/*
 * Turns the product service's network calls into streams of view states for the screens. Each call
 * runs on the RxJava IO scheduler and wraps a response in a success state. Any error becomes a
 * fail state carrying the throwable's message or a fixed text, so subscribers never receive
 * onError. The product list and the gift and discount lookups emit a loading state first; the
 * three NewProductDetailState queries do not. No observeOn is applied, so states arrive on an IO
 * thread unless the subscriber switches threads.
 */
package com.rentera.retail.allproduct

import com.rentera.retail.newproduct.NewProductDetailState
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AllProductRepositoryImpl (private val service: AllProductService) :AllProductRepository{

    /**
     * The township id is read from the stored user with !! when this method is called, before any
     * subscription, so a missing user throws here rather than becoming a Fail state.
     */
    override fun loadAllProduct(searchKey: String, isAppend: Boolean, page: Int): Observable<AllProductViewState> {
        return service
                .loadAllProduct(searchKey,PreferenceUtil.user!!.townshipid,page)
                .subscribeOn(Schedulers.io())
                .map<AllProductViewState>({  AllProductViewState.SuccessAllProductState(it.data)})
                .startWith(AllProductViewState.LoadingAllProductState)
                .onErrorReturn { AllProductViewState.FailAllProductState(it.localizedMessage ?: "Something went wrong.") }

    }

    /**
     * Emits only Success or Fail, with no loading state; the cast widens the mapped type so
     * onErrorReturn can supply the Fail branch.
     */
    override fun loadAllNewProducts(page: Int): Observable<NewProductDetailState> {
        return service.loadAllNewProducts(page)
                .subscribeOn(Schedulers.io())
                .map { NewProductDetailState.Success(it) as NewProductDetailState }
                .onErrorReturn {
                    NewProductDetailState.Fail(it.localizedMessage ?: "Something went wrong.")
                }
    }

    /**
     * Same pipeline as loadAllNewProducts, over the service call that adds the retail shop id.
     */
    override fun loadAllPreviousUserBoughtProducts(page: Int): Observable<NewProductDetailState> {
       return service.loadAllUserBoughtProducts(page) .subscribeOn(Schedulers.io())
                .map { NewProductDetailState.Success(it) as NewProductDetailState }
                .onErrorReturn {
                    NewProductDetailState.Fail(it.localizedMessage ?: "Something went wrong.")
                }
    }

    override fun loadAllLoanProducts(page: Int): Observable<NewProductDetailState> {
        return service.loadAllLoanProducts(page)
                .subscribeOn(Schedulers.io())
                .map { NewProductDetailState.Success(it) as NewProductDetailState }
                .onErrorReturn {
                    NewProductDetailState.Fail(it.localizedMessage ?: "Something went wrong.")
                }    }

    /**
     * Wraps a mutable copy of the gift list; the trailing 0,1 pair is the only difference from
     * getProductDiscounts, which passes 1,0 into the same state type.
     */
    override fun getProductGifts(productId: String, wholesaleId: String): Observable<AllProductViewState> {
        return service
                .getProductGifts(productId,wholesaleId)
                .subscribeOn(Schedulers.io())
                .map{ AllProductViewState.SuccessDiscountGiftState(it.data.toMutableList(),0,1) as AllProductViewState}
                .startWith(AllProductViewState.LoadingDiscountGiftState)
                .onErrorReturn {AllProductViewState.FailDiscountGiftState(it.localizedMessage ?: "Something went wrong.") }

    }

    /**
     * Uses the same loading and fail states as getProductGifts, so only the reversed flag pair
     * tells the two results apart.
     */
    override fun getProductDiscounts(productId: String, wholesaleId: String): Observable<AllProductViewState> {
        return service
                .getProductDiscounts(productId,wholesaleId)
                .subscribeOn(Schedulers.io())
                .map{ AllProductViewState.SuccessDiscountGiftState(it.data.toMutableList(),1,0) as AllProductViewState}
                .startWith(AllProductViewState.LoadingDiscountGiftState)
                .onErrorReturn { AllProductViewState.FailDiscountGiftState(it.localizedMessage ?: "Something went wrong.")}
    }
}
