/*
 * Gson body that holds only the JSON "message" field, as errorMessage.
 */
package com.rentera.shared.utils

import com.google.gson.annotations.SerializedName

data class EzayEmptyResponse(
        @SerializedName("message") val errorMessage: String?
)
