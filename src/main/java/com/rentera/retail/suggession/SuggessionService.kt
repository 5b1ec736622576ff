/*
 * Retrofit definition of the form-encoded POST that stores a suggestion against a retail shop id.
 */
package com.rentera.retail.suggession

import com.rentera.retail.data.api.response.SuggessionResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SuggessionService {
    @FormUrlEncoded
    @POST("services/putsuggestionbox")
    fun giveSuggession(@Field("retailshopid") retailShopId: String,
                       @Field("suggestion") suggession: String): Observable<SuggessionResponse>
}
