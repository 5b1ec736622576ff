/*
 * Retrofit endpoints for delivery packages: a GET that fetches one page of available packages by
 * the page query parameter, and a POST that sends a cart entry as the request body.
 */
package com.rentera.retail.deliverypackage

import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.api.response.CartResponse
import com.rentera.retail.data.api.response.PackageResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PackageService {

    @GET("services/availabledeliverypackage")
    fun loadPackageList(@Query("page") page: Int): Observable<PackageResponse>

    @POST("services/deliverypackage_cartentry")
    fun addToCart(@Body cartRequest: CartRequest): Observable<CartResponse>
}
