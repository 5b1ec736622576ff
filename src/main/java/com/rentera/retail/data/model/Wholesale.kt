/*
 * Holds one wholesale record that Gson fills from JSON keys with the same lowercase names.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a mutable String, so the object can be changed after parsing.
 */
data class Wholesale(
    @SerializedName("id")
    var id: String,
    @SerializedName("address")
    var address: String,
    @SerializedName("cityid")
    var cityid: String,
    @SerializedName("photo")
    var photo: String,
    @SerializedName("wholesalecode")
    var wholesalecode: String,
    @SerializedName("wholesalename")
    var wholesalename: String
)
