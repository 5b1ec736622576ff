/*
 * Declares the retail shop backend's HTTP endpoints as a Retrofit interface, where each call
 * returns an RxJava Observable that emits the parsed response. Most query parameters default to
 * fields of the signed-in user in PreferenceUtil.user. Those defaults are read again at each call,
 * so callers usually pass nothing. Several methods share one path and differ only in their query
 * values. No call order is needed, but any default written with user!! requires a stored user
 * first.
 */
package com.rentera.retail.main

import com.rentera.retail.data.api.request.NotiBackupRequest
import com.rentera.retail.data.api.request.NotiRequest
import com.rentera.retail.data.api.response.AdsResponse
import com.rentera.retail.data.api.response.BestSellerResponse
import com.rentera.retail.data.api.response.CheckRetailAppUpdateResponse
import com.rentera.retail.data.api.response.DataListResponse
import com.rentera.retail.data.api.response.DeliveryPackageResponse
import com.rentera.retail.data.api.response.HomeAllProductResponse
import com.rentera.retail.data.api.response.HotItemsResponse
import com.rentera.retail.data.api.response.ImageUrlResponse
import com.rentera.retail.data.api.response.NotiBackupByIdResponse
import com.rentera.retail.data.api.response.NotiBackupResponse
import com.rentera.retail.data.api.response.NotiResponse
import com.rentera.retail.data.api.response.OrderStatusResponse
import com.rentera.retail.data.api.response.PointResponse
import com.rentera.retail.data.api.response.UserPermissionResponse
import com.rentera.retail.data.api.response.WalletResponse
import com.rentera.retail.data.api.response.newproudct.NewCategoryProductResponse
import com.rentera.retail.data.api.response.newproudct.RecommendCategoryProductResponse
import com.rentera.retail.data.api.response.newproudct.UserOftenBoughtProductResponse
import com.rentera.retail.data.model.Promotion
import com.rentera.retail.loanform.model.UserLevelStatus
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.EzayResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations; the paths are relative, so
 * the base URL set on the Retrofit builder must end with a slash.
 */
interface StockService {

    @GET("services/checkretailshop_isexisting")
    fun userPermission(@Query("retailshopid") retailShopId: String = PreferenceUtil.user!!.id) : Observable<UserPermissionResponse>

    @GET("services/androidupdate")
    fun checkRetailAppUpdate(@Query("app") app: String = "retailshop"): Observable<CheckRetailAppUpdateResponse>

    @GET("services/wallet")
    fun getWalletAmount(@Query("id") retailShopId: String = PreferenceUtil.user!!.id): Observable<WalletResponse>

    @GET("services/retailshoporderhistory")
    fun getOrderHistoryStatus(@Query("id") id : String = PreferenceUtil.user?.id.toString()) : Observable<OrderStatusResponse>

    @GET("services/adslist")
    fun loadAds() : Observable<AdsResponse>

    @GET("services/availableproducts")
    fun loadAllProductByLimit(@Query("townshipid") townshipId : String = PreferenceUtil.user?.townshipid?:"", @Query("limit") limit : String = "5")
            : Observable<HomeAllProductResponse>

    /**
     * Shares its path with loadHotItems; only the status value, bestseller or is_hotitems, picks
     * the list, and each call parses into its own response type.
     */
    @GET("services/availableproduct_bystatus")
    fun loadBestSeller(@Query("townshipid") townshipId : String = PreferenceUtil.user?.townshipid?:"",@Query("status") status : String = "bestseller") : Observable<BestSellerResponse>

    @GET("services/availableproduct_bystatus")
    fun loadHotItems(@Query("townshipid") townshipId : String = PreferenceUtil.user?.townshipid?:"",@Query("status") status : String = "is_hotitems") : Observable<HotItemsResponse>

    @GET("services/categoryproduct_bystatus")
    fun loadRecommend(@Query("townshipid") townshipId : String = PreferenceUtil.user?.townshipid?:"",@Query("status") status : String = "recommend") : Observable<RecommendCategoryProductResponse>

    /**
     * A null user or township becomes the text "null" here, not the empty string that
     * loadRecommend sends, so both forms can reach this same path.
     */
    @GET("services/categoryproduct_bystatus")
    fun getNewProducts(@Query("townshipid") townshipId : String = PreferenceUtil.user?.townshipid.toString(),
                            @Query("status") status : String = "newproduct") : Observable<NewCategoryProductResponse>

    @GET("services/promotionlist")
    fun loadPromotionList(@Query("townshipid") cityId : String = PreferenceUtil.user?.townshipid ?:"") : Observable<DataListResponse<Promotion>>

    @GET("services/categoryproduct_bystatus")
    fun getUserPreviousBoughtProducts(@Query("townshipid") townshipId : String = PreferenceUtil.user?.townshipid.toString(),
                            @Query("retailshopid") retailShopId: String = PreferenceUtil.user!!.id):
            Observable<UserOftenBoughtProductResponse>

    @GET("services/subscribed_deliverypackage")
    fun getSubscribedDeliverPackage(@Query("id") id : String = PreferenceUtil.user!!.id) : Observable<DeliveryPackageResponse>

    /**
     * The request object becomes the body through the converter registered on the Retrofit
     * instance.
     */
    @POST("services/retailshopnotibackup")
    fun backupNoti(@Body notiBackupRequest: NotiBackupRequest) : Observable<NotiBackupResponse>

    @GET("services/retailshopnotibackupbyid")
    fun backupNotiById(@Query("id") id : String = PreferenceUtil.user!!.id) : Observable<NotiBackupByIdResponse>

    @GET("services/getretailpoints")
    fun getPoint(@Query("retailshopid") retailShopId: String = PreferenceUtil.user!!.id): Observable<PointResponse>

    @GET("services/categoryproduct_bystatus")
    fun getLoanProducts(@Query("townshipid") townshipId : String = PreferenceUtil.user?.townshipid.toString(),
                        @Query("product_type") productType : String = "credit") : Observable<NewCategoryProductResponse>

    @GET("services/userlevel_loanstatus")
    fun getUserLevelStatus(@Query("retailshopid") id : String = PreferenceUtil.user!!.id)
    : Observable<EzayResponse<UserLevelStatus>>

    @POST("services/retailshopnoti")
    fun loadNoti(@Body notificationRequest: NotiRequest): Observable<NotiResponse>

    /**
     * Takes no parameters and reads nothing from PreferenceUtil, so it can run before a user is
     * stored.
     */
    @GET("services/getImageURL")
    fun getProductImageUrl(): Observable<ImageUrlResponse>


}
