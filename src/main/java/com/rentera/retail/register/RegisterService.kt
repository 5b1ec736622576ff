/*
 * Declares the HTTP endpoints used during retail shop registration: two multipart image uploads, a
 * phone-number check, the registration post, and city and township list lookups. Each call returns
 * an RxJava Observable, so nothing is sent until a caller subscribes.
 */
package com.rentera.retail.register

import com.rentera.retail.data.api.request.RegisterRequest
import com.rentera.retail.data.api.response.DataListResponse
import com.rentera.retail.data.api.response.ImageUploadResponse
import com.rentera.retail.data.api.response.RegisterResponse
import com.rentera.retail.data.model.City
import com.rentera.retail.data.model.Township
import com.rentera.retail.utils.PreferenceUtil

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface RegisterService {

    @Multipart
    @POST("file/upload/photo")
    fun profileUpload(@Part file: MultipartBody.Part): Observable<ImageUploadResponse>

    @Multipart
    @POST("file/upload/licence")
    fun licenceUpload(@Part file: MultipartBody.Part): Observable<ImageUploadResponse>

    @GET("services/checkretailshop")
    fun checkPhoneno(@Query("phoneno") phoneno: String): Observable<RegisterResponse>

    @POST("services/retailshopregister")
    fun register(@Body registerRequest: RegisterRequest): Observable<RegisterResponse>

    @GET("api/city")
    fun loadCity(@Query("key") key: String): Observable<DataListResponse<City>>

    /**
     * Kotlin evaluates the default for cityId on every call, so a call with no arguments reads
     * PreferenceUtil.cityId at that moment: a stored id of 5 sends w=cityid=5 and key=data.
     */
    @GET("api/township")
    fun loadTownship(
        @Query("w")
        cityId: String = "cityid=${PreferenceUtil.cityId}",
        @Query("key")
        key: String = "data"
    ): Observable<DataListResponse<Township>>

}
