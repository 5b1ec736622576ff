/*
 * Contract for a stream of promotion detail view states.
 */
package com.rentera.retail.promotiondetail

import io.reactivex.Observable

interface PromotionDetailRepository {
    fun loadPromotionDetail(): Observable<PromotionDetailViewState>
}
