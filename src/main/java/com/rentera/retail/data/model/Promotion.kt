/*
 * Holds one promotion mapped by Gson from JSON, with its category and category id, display status,
 * title, timestamps and the Product items it groups.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are var, so they can be reassigned after parsing.
 */
data class Promotion(
    @field:SerializedName("category") var category: String,
    @field:SerializedName("categoryid") var categoryid: String,
    @field:SerializedName("createddate") var createddate: String,
    @field:SerializedName("display_status") var displayStatus: String,
    @field:SerializedName("id") var id: String,
    @field:SerializedName("items") var items: List<Product>,
    @field:SerializedName("title") var title: String,
    @field:SerializedName("updateddate") var updateddate: String
)
