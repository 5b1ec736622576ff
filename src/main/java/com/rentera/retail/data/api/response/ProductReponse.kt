/*
 * Wraps a list of Product items with a message, both keyed by SerializedName.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Product

data class ProductReponse(
    @SerializedName("data") var data: List<Product>,
    @SerializedName("message") var message: String
)
