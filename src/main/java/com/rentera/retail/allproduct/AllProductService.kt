/*
 * Declares the Retrofit GET endpoints for the product list, new, bought and credit products, and
 * per-product gift and discount lists, each returning an RxJava Observable of the parsed response.
 * Township and retail shop ids default to values read from the stored user on each call, falling
 * back to an empty string when no user is saved.
 */
package com.rentera.retail.allproduct

import com.rentera.retail.data.api.response.AllProductResponse
import com.rentera.retail.data.api.response.DataListResponse
import com.rentera.retail.data.api.response.newproudct.UserCategoryProductDetailResponse
import com.rentera.retail.data.model.StockGiftProduct
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface AllProductService {
    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the other endpoints start with / and resolve from the host root.
     */
    @GET("services/availableproducts")
    fun loadAllProduct(
            @Query("searchkey") searchKey: String,
            @Query("townshipid") townshipId: String = PreferenceUtil.user?.townshipid ?: "",
            @Query("page") page: Int): Observable<AllProductResponse>

    /**
     * Three methods share this endpoint and differ only in the extra query they send:
     * status=newproduct here, retailshopid for bought products and product_type=credit for loans.
     */
    @GET("/services/availableproduct_bystatus")
    fun loadAllNewProducts(
            @Query("page") page: Int,
            @Query("townshipid") townshipId: String = PreferenceUtil.user?.townshipid ?: "",
            @Query("status") status: String = "newproduct"
    ): Observable<UserCategoryProductDetailResponse>

    @GET("/services/availableproduct_bystatus")
    fun loadAllUserBoughtProducts(
            @Query("page") page: Int,
            @Query("townshipid") townshipId: String = PreferenceUtil.user?.townshipid ?: "",
            @Query("retailshopid") id: String = PreferenceUtil.user?.id ?: ""
    ): Observable<UserCategoryProductDetailResponse>

    @GET("/services/availableproduct_bystatus")
    fun loadAllLoanProducts(
            @Query("page") page: Int,
            @Query("townshipid") townshipId: String = PreferenceUtil.user?.townshipid ?: "",
            @Query("product_type") status: String = "credit"
    ): Observable<UserCategoryProductDetailResponse>

    /**
     * Gifts and discounts take the same two ids and parse into the same list type.
     */
    @GET("/services/productgiftlist")
    fun getProductGifts(
            @Query("productid") productId: String,
            @Query("wholesaleid") wholesaleId: String): Observable<DataListResponse<StockGiftProduct>>
    @GET("/services/productdiscountlist")
    fun getProductDiscounts(
            @Query("productid") productId: String,
            @Query("wholesaleid") wholesaleId: String): Observable<DataListResponse<StockGiftProduct>>
}
