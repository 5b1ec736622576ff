/*
 * Gson model of an advertisement. Each JSON key maps to the property of the same name, and every
 * field is nullable, so a missing or null key becomes null.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

data class Ads(
    @SerializedName("createddate")
    var createddate: String?,
    @SerializedName("detail")
    var detail: String?,
    @SerializedName("expiredate")
    var expiredate: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("image")
    var image: String?,
    @SerializedName("position")
    var position: Int?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("updateddate")
    var updateddate: String?,
    @SerializedName("wholesaleid")
    var wholesaleid: String?
)
