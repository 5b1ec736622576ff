/*
 * Gson target for one page of Product items plus current_page and total_page, from which a caller
 * can tell whether more pages remain.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Product

data class BestSellerResponse(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("data")
    val `data`: List<Product>,
    @SerializedName("message")
    val message: String,
    @SerializedName("total_page")
    val totalPage: Int
)
