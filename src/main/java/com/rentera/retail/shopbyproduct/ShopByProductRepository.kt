/*
 * Contract for loading one page of the shop-by-product list as a stream of view states.
 */
package com.rentera.retail.shopbyproduct

import com.rentera.retail.allproduct.AllProductViewState
import io.reactivex.Observable

interface ShopByProductRepository{

     fun loadAvaProducts(cityId:String, categoryId:String, searchKey:String, isAppend:Boolean,page: Int ): Observable<AllProductViewState>
}
