/*
 * Models the available-category screen as loading, a category list on success, or an error
 * message.
 */
package com.rentera.retail.category

import com.rentera.retail.vos.AvailableCategoryVO

sealed class AvailableCategoryViewState {
    data class Success(val data: List<AvailableCategoryVO>) : AvailableCategoryViewState()
    data class Fail(val error: String) : AvailableCategoryViewState()
    object Loading : AvailableCategoryViewState()
}
