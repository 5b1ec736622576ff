/*
 * Declares a source of wholesale list view states as an Observable.
 */
package com.rentera.retail.wholesaleshop

import io.reactivex.Observable

interface WholesaleListRepository {
    fun loadWholesaleList(): Observable<WholesaleListViewState>
}
