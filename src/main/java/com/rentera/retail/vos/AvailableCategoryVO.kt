/*
 * A Gson-mapped category record. SerializedName gives the JSON key for each property, including
 * the nested categories list.
 */
package com.rentera.retail.vos

import com.google.gson.annotations.SerializedName

data class AvailableCategoryVO(
    @SerializedName("subcategoryid")
    val subCategoryId: String,
    @SerializedName("subcategory")
    val subCategoryTitle: String,
    @SerializedName("color")
    val colorIcon: String,
    @SerializedName("categories")
    val subCategoryList: List<AvailableSubCategoryVO>
)
