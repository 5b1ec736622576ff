/*
 * Holds one category record that Gson fills from JSON. Each mutable string property reads the
 * lowercase key named in its @SerializedName.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("category")
    var category: String,
    @SerializedName("image")
    var image: String,
    @SerializedName("createddate")
    var createddate: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("updateddate")
    var updateddate: String
)
