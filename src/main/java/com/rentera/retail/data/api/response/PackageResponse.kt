/*
 * Holds one Gson-parsed page of package data, along with the current page number, the total page
 * count and a message.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.PackageData

data class PackageResponse(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("data")
    val data: List<PackageData>,
    @SerializedName("message")
    val message: String,
    @SerializedName("total_page")
    val totalPage: Int
)
