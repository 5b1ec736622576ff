package com.rentera.zayphoe.easypay.model

import com.google.gson.JsonObject
import com.rentera.zayphoe.utils.AppConstants

/**
 * id and type take AppConstants values at construction; property names act as JSON keys, so
 * renaming them changes the request.
 */
data class BillerRequest(
    var id: String = AppConstants.USER_ID,
    val type: String = AppConstants.APP_TYPE,
    var BillerCode: String? = null,
    var BillerName: String? = null,
    var CategoryName: String? = null,
    var Detail : JsonObject? = null,
    var product : DynamicUiModel.BillerProduct? = null,
    var response_format:Any? = null
)
