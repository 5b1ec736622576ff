/*
 * Contract for loading one page of products filtered by status.
 */
package com.rentera.retail.allProductByStatus

import io.reactivex.Observable

interface AllProductByStatusRepository {

    fun loadAllProductByStatus(currentPage: Int, status: String): Observable<AllProductByStatusViewState>

}
