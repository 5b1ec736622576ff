/*
 * Gson target for one page of Category items, with its current_page number and a message.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Category

data class CategoryResponse(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("data")
    val `data`: List<Category>,
    @SerializedName("message")
    val message: String
)
