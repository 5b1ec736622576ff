/*
 * Turns the promotion detail network call into a stream of view states. It emits a loading state
 * first, then either a success state built from the response items and title, or a failure state
 * with the error message.
 */
package com.rentera.retail.promotiondetail

import com.rentera.retail.promotiondetail.PromotionDetailViewState.FailPromotionDetailState
import com.rentera.retail.promotiondetail.PromotionDetailViewState.LoadingPromotionDetailState
import com.rentera.retail.promotiondetail.PromotionDetailViewState.SuccessPromotionDetailState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PromotionDetailRepositoryImpl(private val service: PromotionDetailService) :
    PromotionDetailRepository {
    override fun loadPromotionDetail(): Observable<PromotionDetailViewState> {
        return service
            .loadPromotionDetail()
            .subscribeOn(Schedulers.io())
            .map {
                // The cast widens the mapped type to the sealed parent, so startWith and
                // onErrorReturn can add other subclasses.
                return@map SuccessPromotionDetailState(
                    it.data.items,
                    it.data.title
                )   as PromotionDetailViewState
            }.startWith(LoadingPromotionDetailState)
            .onErrorReturn {
                // Errors end the stream with a failure state rather than an error signal. A null
                // message falls back to fixed text.
                return@onErrorReturn FailPromotionDetailState(it.localizedMessage ?: "Something went wrong.")
            }
    }
}
