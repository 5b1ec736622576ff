/*
 * Flattens a CategoryModel into a SubCategoryUiVo whose row list interleaves one header row per
 * subcategory, in order, followed by that subcategory's product rows. The category's id, title and
 * color are copied across unchanged.
 */
package com.rentera.retail.subcategory

import com.rentera.retail.data.model.category.CategoryModel
import com.rentera.retail.vos.SubCategoryAndProductItemUi
import com.rentera.retail.vos.SubCategoryUiVo
import com.rentera.shared.base.Mapper

class SubCategoryMapper : Mapper<CategoryModel, SubCategoryUiVo> {

    override fun mapTo(from: CategoryModel): SubCategoryUiVo {
        val items = ArrayList<SubCategoryAndProductItemUi>()

        // A null subCategories list yields an empty row list, not an error.
        from.subCategories?.forEach { subCategory ->
            val headerItemUi = SubCategoryAndProductItemUi.Header(
                title = subCategory.name,
                id = subCategory.id,
                subProductSize = subCategory.products?.size ?: 0
            )
            items.add(headerItemUi)

            // The index restarts for each subcategory, so every group's first product is
            // swipe-left true.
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
