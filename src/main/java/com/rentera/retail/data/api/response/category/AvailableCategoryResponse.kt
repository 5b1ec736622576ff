/*
 * Holds a response's message and its mutable list of available categories.
 */
package com.rentera.retail.data.api.response.category

import com.rentera.retail.vos.AvailableCategoryVO

data class AvailableCategoryResponse(
        val message: String,
        val data: MutableList<AvailableCategoryVO>
)
