/*
 * Turns a flat product list into a NewProductUiVO holding one product row per product, in input
 * order, with no header rows.
 */
package com.rentera.retail.subcategory

import com.rentera.retail.data.model.Product
import com.rentera.retail.vos.NewProductUiVO
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.shared.base.Mapper

class SubCategoryAllProductMapper : Mapper<List<Product>, NewProductUiVO> {

    override fun mapTo(from: List<Product>): NewProductUiVO {
        val items = ArrayList<SubCategoryAndProductItemUi>()

        from.forEachIndexed { index, product ->
            val isSwipeLeft = (index + 1) % 2 != 0
            val productItemUi = SubCategoryAndProductItemUi.Product(isSwipeLeft, product)
            items.add(productItemUi)
        }

        return NewProductUiVO(items)
    }
}
