/*
 * Holds one recent-list entry parsed by Gson, where @SerializedName binds each JSON key to the
 * property of the same name.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * All eight properties, including id and both dates, are Strings kept as raw text; nothing here
 * parses them.
 */
data class RecentList(
    @SerializedName("createddate")
    val createddate: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("integrationkey")
    val integrationkey: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("updateddate")
    val updateddate: String,
    @SerializedName("wholesaleid")
    val wholesaleid: String
)
