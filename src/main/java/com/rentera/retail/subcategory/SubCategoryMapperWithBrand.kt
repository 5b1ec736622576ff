/*
 * Builds a SubCategoryUiVo whose row list holds only product rows: the products of every
 * subcategory are concatenated in order, and the category's id, title and color are copied across.
 */
package com.rentera.retail.subcategory

import com.rentera.retail.data.model.category.CategoryModel
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.retail.vos.SubCategoryUiVo
import com.rentera.shared.base.Mapper

class SubCategoryMapperWithBrand : Mapper<CategoryModel, SubCategoryUiVo> {

    override fun mapTo(from: CategoryModel): SubCategoryUiVo {
        val items = ArrayList<SubCategoryAndProductItemUi>()

        from.subCategories?.forEach { subCategory ->
            val productItemUis = subCategory.products?.mapIndexed { index, product ->
                val isSwipeLeft = (index + 1) % 2 != 0

                val productItemUi = SubCategoryAndProductItemUi.Product(isSwipeLeft, product)
                productItemUi
            } ?: emptyList()

            items.addAll(productItemUis)
        }

        return SubCategoryUiVo(
            id = from.id,
            title = from.title,
            color = from.color,
            categoryAndProducts = items
        )
    }
}
