/*
 * Gson target for one page of Product items, with the page number from current_page and a message.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Product

data class AllProductResponse(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("data")
    val `data`: List<Product>,
    @SerializedName("message")
    val message: String
)
