/*
 * Holds one page of products with the current page number and total page count; Gson maps the
 * snake_case page keys to camelCase properties.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Product

data class HotItemsResponse(
        @SerializedName("current_page")
        val currentPage: Int,
        @SerializedName("data")
        val data: List<Product>,
        @SerializedName("message")
        val message: String,
        @SerializedName("total_page")
        val totalPage: Int
)
