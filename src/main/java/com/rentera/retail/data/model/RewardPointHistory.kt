/*
 * Holds one reward redemption record as parsed by Gson, with each property bound to its JSON key
 * through @SerializedName, which lets completeStatus read the snake_case key "complete_status"
 * while every other property keeps its key's exact name.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every value except redeempoints is kept as a string, including dates and ids; redeempoints is an
 * Int, so Gson must find a number there.
 */
data class RewardPointHistory(

    @SerializedName(value = "brandname")
    val brandname: String,

    @SerializedName(value = "category")
    val category: String,

    @SerializedName(value = "code")
    val code: String,

    @SerializedName(value = "createddate")
    val createddate: String,

    @SerializedName(value = "id")
    val id: String,

    @SerializedName(value = "merchandiseid")
    val merchandiseid: String,

    @SerializedName(value = "name")
    val name: String,

    @SerializedName(value = "pack")
    val pack: String,

    @SerializedName(value = "productimage")
    val productimage: String,

    @SerializedName(value = "redeemdate")
    val redeemdate: String,

    @SerializedName(value = "redeemno")
    val redeemno: String,

    @SerializedName(value = "redeempoints")
    val redeempoints: Int,

    @SerializedName(value = "complete_status")
    val completeStatus: String,

    @SerializedName(value = "retailshopid")
    val retailshopid: String,

    @SerializedName(value = "updateddate")
    val updateddate: String

)
