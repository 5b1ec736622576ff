/*
 * Retrofit GET declarations for the category endpoints. Each call sends its parameters as query
 * strings and returns an RxJava Observable of the parsed response, which CategoryRepositoryImpl
 * wraps in view states.
 */
package com.rentera.retail.category

import com.rentera.retail.data.api.response.CategoryResponse
import com.rentera.retail.data.api.response.SubCategoryDetailProductResponse
import com.rentera.retail.data.api.response.category.AvailableCategoryResponse
import com.rentera.retail.data.api.response.category.AvailableCategoryWithBrandsDetailResponse
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryService {

  @GET("services/categorylist")
  fun loadCategory(@Query("townshipid") townshipId : String , @Query("page") page : Int) : Observable<CategoryResponse>

    /**
     * page defaults to 1 when a caller omits it.
     */
    @GET("services/availablecategory")
    fun getAvailableCategory(@Query("townshipid") townshipId : String , @Query("page") page : Int = 1) : Observable<AvailableCategoryResponse>


    /**
     * Query order here is page, township id, subcategory id, and callers must pass them
     * positionally in that order.
     */
    @GET("services/availableproducts_with_category")
    fun getSubCategoriesProductsList(@Query("page") page : Int ,
                                     @Query("townshipid") townshipId : String ,
                                     @Query("subcategoryid") subCategoryId : String) : Observable<SubCategoryDetailProductResponse>


    /**
     * Kotlin evaluates the defaults at each call that omits them, so the township id is read from
     * the stored user at call time and only categoryId is required.
     */
    @GET("services/availableproducts_bycategory")
    fun getAvailableCategoryWithBrands(@Query("page") page : Int = 1, @Query("townshipid") townshipId : String = PreferenceUtil.getUser()?.townshipid.toString(), @Query("categoryid") categroyId : String) : Observable<AvailableCategoryWithBrandsDetailResponse>

}
