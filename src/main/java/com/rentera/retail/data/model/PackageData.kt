/*
 * Holds one package record that Gson fills from the JSON keys named in each annotation. The image
 * and expireday fields carry no annotation, so Gson matches them by their own field names.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable so instances can pass through Java object serialization, and every
 * property is a String or Int, which serialize too.
 */
data class PackageData(
    @field:SerializedName("amount") val amount: Int,
    @field:SerializedName("code") val code: String,
    @field:SerializedName("createddate") val createddate: String,
    @field:SerializedName("deliverycount") val deliverycount: Int,
    @field:SerializedName("deliverypackage") val deliverypackage: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("id") val id: String,
    @field:SerializedName("status") val status: String,
    @field:SerializedName("updateddate") val updateddate: String,
    @field:SerializedName("wholesaleid") val wholesaleid: String,
    val image: String?,
    val expireday: Int
) : Serializable
