/*
 * Describes one retail shop user as Gson reads it from JSON, with shop, contact, identity and
 * photo details plus ids for its city and township.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key pins the JSON name, so renaming a property does not change the keys Gson
 * reads; creditlimit and passcode must parse as whole numbers.
 */
data class User (

	@SerializedName("address") var address : String,
	@SerializedName("cityid") var cityid : String,
	@SerializedName("townshipid") var townshipid : String,
	@SerializedName("contactperson") var contactperson : String,
	@SerializedName("createddate") var createddate : String,
	@SerializedName("creditlimit") var creditlimit : Int,
	@SerializedName("email") var email : String,
	@SerializedName("id") var id : String,
	@SerializedName("licensephoto") var licensephoto : String,
	@SerializedName("nrc") var nrc : String,
	@SerializedName("passcode") var passcode : Int,
	@SerializedName("phone") var phone : String,
	@SerializedName("photo") var photo : String,
	@SerializedName("registerdate") var registerdate : String,
	@SerializedName("retailshopcode") var retailshopcode : String,
	@SerializedName("shopname") var shopname : String,
	@SerializedName("status") var status : String,
	@SerializedName("updateddate") var updateddate : String,
	@SerializedName("viberphone") var viberphone : String,
	@SerializedName("gender") var gender : String
)
