/*
 * Flattens a category product-detail response into one UI list, where each category gives an
 * optional header row followed by its products, each marked true at even positions.
 */
package com.rentera.retail.newproduct

import com.rentera.retail.data.api.response.newproudct.UserCategoryProductDetailResponse
import com.rentera.retail.vos.NewProductUiVO
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.shared.base.Mapper

class NewProductDetailMapper: Mapper<UserCategoryProductDetailResponse,NewProductUiVO>{
    override fun mapTo(from: UserCategoryProductDetailResponse): NewProductUiVO {
        val dataList = ArrayList<SubCategoryAndProductItemUi>()
        from.data?.forEach {
            // Categories without an id get no header, but their products are still added below.
            if (it.id != null){
                dataList.add(SubCategoryAndProductItemUi.Header(it.categoryName, it.id, it.color))
            }
            // The index restarts for each category, so products 0, 1, 2 are marked true, false,
            // true.
            dataList.addAll(it.products.mapIndexed { i, product ->
                SubCategoryAndProductItemUi.Product(i%2 == 0,product)
            })
        }
        return NewProductUiVO(dataList)
    }

}
