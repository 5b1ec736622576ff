/*
 * Reply mapped from the JSON "data" and "message" keys, carrying one MtkIntegration object
 * declared non-null.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.MtkIntegration

data class MtkIntegrationResponse(
        @SerializedName("data")
        val data: MtkIntegration,
        @SerializedName("message")
        val message: String
)
