/*
 * Retrofit GET call that delivers the office phone response as an RxJava Observable.
 */
package com.rentera.retail.officephone

import com.rentera.retail.data.api.response.OfficePhoneResponse
import io.reactivex.Observable
import retrofit2.http.GET

interface OfficePhoneService {
    @GET("/services/officephone")
    fun getOfficePhone(): Observable<OfficePhoneResponse>
}
