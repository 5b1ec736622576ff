/*
 * Holds a response's message and one subcategory model with its brand details.
 */
package com.rentera.retail.data.api.response.category

import com.rentera.retail.data.model.category.SubCategoryModel

data class AvailableCategoryWithBrandsDetailResponse (
        val  message : String,
        val  data : SubCategoryModel
)
