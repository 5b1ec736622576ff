/*
 * One page of products from JSON: "current_page" holds the page number and "data" holds that
 * page's Product list.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Product

data class NewProductResponse(
        @SerializedName("current_page")
        val currentPage: Int,
        @SerializedName("data")
        val data: List<Product>,
        @SerializedName("message")
        val message: String
)
