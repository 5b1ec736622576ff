/*
 * Screen-facing states for new-product detail: Success holds the mapped NewProductUiVO, and two
 * object states mark that sub-category or product list loading has finished.
 */
package com.rentera.retail.newproduct

import com.rentera.retail.vos.NewProductUiVO

sealed class NewProductDetailViewState {

    object Loading : NewProductDetailViewState()

    data class Success(val data: NewProductUiVO) : NewProductDetailViewState()

    data class Fail(val message: String) : NewProductDetailViewState()

    object FinishAllLoadSubCategoryProductList : NewProductDetailViewState()

    object FinishAllLoadProductList : NewProductDetailViewState()
}
