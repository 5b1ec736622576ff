/*
 * Models a subcategory load as loading, failed with a message, or succeeded carrying the raw
 * CategoryModel.
 */
package com.rentera.retail.subcategory

import com.rentera.retail.data.model.category.CategoryModel

sealed class SubCategoryProductState {

    object Loading : SubCategoryProductState()

    data class Fail(val message: String) : SubCategoryProductState()

    data class Success(val data: CategoryModel) : SubCategoryProductState()
}
