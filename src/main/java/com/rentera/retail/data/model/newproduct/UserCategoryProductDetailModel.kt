/*
 * Maps one JSON category to its name and full Product objects; id and color are nullable, so JSON
 * may omit them.
 */
package com.rentera.retail.data.model.newproduct

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Product

data class UserCategoryProductDetailModel(
    @SerializedName("categoryid")
    val id: String?,
    @SerializedName("category")
    val categoryName: String,
    @SerializedName("products")
    val products: List<Product>,
    @SerializedName("color")
    val color: String?
)
