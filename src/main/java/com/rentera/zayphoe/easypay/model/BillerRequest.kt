package com.rentera.zayphoe.easypay.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.rentera.zayphoe.utils.AppConstants

/**
 * id and type take AppConstants values at construction; property names and
 * @SerializedName values are the JSON keys.
 */
data class BillerRequest(
    var id: String = AppConstants.USER_ID,
    val type: String = AppConstants.APP_TYPE,
    @SerializedName("BillerCode")
    var billerCode: String? = null,
    @SerializedName("BillerName")
    var billerName: String? = null,
    @SerializedName("CategoryName")
    var categoryName: String? = null,
    @SerializedName("Detail")
    var detail : JsonObject? = null,
    var product : DynamicUiModel.BillerProduct? = null,
    var response_format:Any? = null
)
