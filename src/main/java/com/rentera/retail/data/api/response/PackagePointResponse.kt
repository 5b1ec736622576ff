/*
 * Holds a Gson-parsed package point reply: a message, a point value and minimunAmount.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class PackagePointResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("point")
    val point: Int,
    @SerializedName("minimun_amount")
    val minimunAmount: Int
)
