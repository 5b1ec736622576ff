/*
 * Maps one JSON group whose subcategory key becomes title and whose categories array becomes
 * nested SubCategoryModel entries.
 */
package com.rentera.retail.data.model.category

import com.google.gson.annotations.SerializedName

data class CategoryModel(
    @SerializedName("subcategory")
    val title: String,
    @SerializedName("subcategoryid")
    val id: String,
    @SerializedName("color")
    val color: String,
    @SerializedName("categories")
    val subCategories: List<SubCategoryModel>
)
