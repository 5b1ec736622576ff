/*
 * Holds one reward-point product parsed by Gson from JSON.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only points and viewcount are Ints; the ids, dates and other values stay Strings. The JSON key
 * unit_type alone is renamed, to unitType, while every other property keeps its JSON key name.
 */
data class RewardPoint(
    @SerializedName("id")
    val id: String,
    @SerializedName("points")
    val points: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("categoryid")
    val categoryid: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("createddate")
    val createddate: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("pack")
    val pack: String,
    @SerializedName("packid")
    val packid: String,
    @SerializedName("productimage")
    val productimage: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("unit_type")
    val unitType: String,
    @SerializedName("updateddate")
    val updateddate: String,
    @SerializedName("viewcount")
    val viewcount: Int
)
