/*
 * Retrofit definition of GET services/availableproducts, which returns a ProductReponse through an
 * Observable. Each argument becomes one query parameter.
 */
package com.rentera.retail.shopbyproduct

import com.rentera.retail.data.api.response.ProductReponse
import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ShopByProductService{
    @GET("services/availableproducts")
    fun
            /**
             * The townshipid default, the stored user's township or else an empty string, applies
             * only when a caller omits this argument.
             */
            loadAvailableProducts(@Query("townshipid") townshpipId:String = PreferenceUtil.user?.townshipid ?:"" ,
                                  @Query("categoryid") categoryId:String,
                                  @Query("searchkey") searchKey:String,
                                  @Query("page") page:Int
    )
            :Observable<ProductReponse>


}
