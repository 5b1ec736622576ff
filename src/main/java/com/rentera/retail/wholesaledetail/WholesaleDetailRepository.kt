/*
 * Contract for loading a wholesaler's products as view states.
 */
package com.rentera.retail.wholesaledetail

import io.reactivex.Observable

interface WholesaleDetailRepository {
    fun loadProductByWholesaleID(searchKey: String): Observable<WholesaleDetailViewState>
}
