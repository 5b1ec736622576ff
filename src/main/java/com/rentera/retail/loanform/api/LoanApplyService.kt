/*
 * Retrofit calls for uploading one loan photo as a multipart part and for fetching the list of
 * user levels.
 */
package com.rentera.retail.loanform.api

import com.rentera.retail.data.api.response.ImageUploadResponse
import com.rentera.retail.loanform.model.UserLevel
import com.rentera.shared.utils.EzayResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface LoanApplyService {

    /**
     * The part's form field name and file name come from the MultipartBody.Part that the caller
     * builds.
     */
    @Multipart
    @POST("file/upload/care")
    fun uploadLoanPhoto(@Part file: MultipartBody.Part): Observable<ImageUploadResponse>

    @GET("services/all_user_level")
    fun getAllUserLevel(): Observable<EzayResponse<List<UserLevel>>>
}
