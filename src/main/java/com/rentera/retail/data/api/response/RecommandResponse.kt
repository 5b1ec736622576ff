/*
 * Gson maps the JSON keys current_page, data, message and total_page onto one page of Product
 * items and its paging numbers.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Product

data class RecommandResponse(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("data") val data: List<Product>,
    @SerializedName("message") val message: String,
    @SerializedName("total_page") val totalPage: Int,
)
