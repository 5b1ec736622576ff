/*
 * Gson envelope that wraps a nullable payload of type T and its "message" text.
 */
package com.rentera.shared.utils

import com.google.gson.annotations.SerializedName

data class EzayResponse<T>(
        @SerializedName("data") val data: T?,
        @SerializedName("message") val errorMessage: String?
)
