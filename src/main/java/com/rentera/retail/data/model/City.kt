/*
 * Holds one city record that Gson fills from JSON. Every field is mutable.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only deliverycharges is numeric, so a JSON value that is not an integer fails to parse.
 */
data class City(
    @SerializedName("actions")
    var actions: String,
    @SerializedName("city")
    var city: String,
    @SerializedName("createddate")
    var createddate: String,
    @SerializedName("deliverycharges")
    var deliverycharges: Int,
    @SerializedName("id")
    var id: String,
    @SerializedName("updateddate")
    var updateddate: String
)
