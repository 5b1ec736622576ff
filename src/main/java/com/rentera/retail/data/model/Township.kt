/*
 * Describes one township as Gson reads it from JSON, linked to a city by its city id.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, two townships are equal only when every field matches.
 */
data class Township (

	@SerializedName("cityid") var cityid : String,
	@SerializedName("createddate") var createddate : String,
	@SerializedName("deliverycharges") var deliverycharges : Int,
	@SerializedName("id") var id : String,
	@SerializedName("township") var township : String,
	@SerializedName("updateddate") var updateddate : String
)
