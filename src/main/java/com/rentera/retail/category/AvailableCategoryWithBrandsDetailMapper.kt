/*
 * Wraps a category-with-brands detail response in a SubCategoryProductState.Success holding a
 * CategoryModel whose three string fields are empty.
 */
package com.rentera.retail.category

import com.rentera.retail.data.api.response.category.AvailableCategoryWithBrandsDetailResponse
import com.rentera.retail.data.model.category.CategoryModel
import com.rentera.retail.subcategory.SubCategoryProductState
import com.rentera.shared.base.Mapper

class AvailableCategoryWithBrandsDetailMapper :
    Mapper<AvailableCategoryWithBrandsDetailResponse, SubCategoryProductState.Success> {
    override fun mapTo(from: AvailableCategoryWithBrandsDetailResponse): SubCategoryProductState.Success {

        // Null or empty products still give Success, with an empty list, so callers never get a
        // failure state from here.
        if (from.data.products.isNullOrEmpty()) {
            return SubCategoryProductState.Success(
                CategoryModel("", "", "", emptyList())
            )
        } else {
            // Otherwise the whole response data object, not its products, becomes the model's
            // single list element.
            return SubCategoryProductState.Success(
                CategoryModel(
                    "",
                    "", "", listOf(
                        from.data
                    )
                )
            )
        }
    }
}
