/*
 * Screen states: loading, failure with a message, or success carrying the mapped SubCategoryUiVo.
 */
package com.rentera.retail.subcategory

import com.rentera.retail.vos.SubCategoryUiVo

sealed class SubCategoryViewState {

    object Loading : SubCategoryViewState()

    data class Fail(val message: String) : SubCategoryViewState()

    data class Success(val data: SubCategoryUiVo) : SubCategoryViewState()
}
