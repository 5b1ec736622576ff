/*
 * Reply of a message and one CategoryModel; with no SerializedName, default Gson naming uses the
 * property names as keys.
 */
package com.rentera.retail.data.api.response

import com.rentera.retail.data.model.category.CategoryModel

data class SubCategoryDetailProductResponse(
    val message: String,
    val data: CategoryModel
)
