/*
 * Retrofit definition of the paged, status-filtered product request.
 */
package com.rentera.retail.allProductByStatus

import com.rentera.retail.data.api.response.NewProductResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface AllProductByStatusService {
    /**
     * Sends townshipid, status and page as query parameters and parses the reply into
     * NewProductResponse.
     */
    @GET("services/availableproduct_bystatus")
    fun loadAllProductByStatus(
        @Query("townshipid") townshipId: String,
        @Query("status") status: String,
        @Query("page") page: Int
    ): Observable<NewProductResponse>
}
