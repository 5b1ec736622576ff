/*
 * Maps one JSON category with its products; id reads categoryid or subcategoryid, and products is
 * nullable, so the array may be absent.
 */
package com.rentera.retail.data.model.category

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Product

data class SubCategoryModel(
    @SerializedName("category")
    val name: String,
    @SerializedName(value = "categoryid", alternate = ["subcategoryid"])
    val id: String,
    @SerializedName("products")
    val products: List<Product>?
)
