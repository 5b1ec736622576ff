/*
 * Update-check reply; Gson binds the "message" and "data" keys to a message and a RetailData
 * payload.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.RetailData

data class CheckRetailAppUpdateResponse(
        @SerializedName("message")
        var message:String,
        @SerializedName("data")
        var data:RetailData
)
