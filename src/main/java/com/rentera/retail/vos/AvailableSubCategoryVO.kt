/*
 * A Gson-mapped category entry holding its title, id and brand names under the JSON keys given.
 */
package com.rentera.retail.vos

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AvailableSubCategoryVO(
    @SerializedName("category")
    val categoryTitle: String,
    @SerializedName("categoryid")
    val id: String,
    @SerializedName("brands")
    val brands: ArrayList<String>
)
