/*
 * Gson reads an error body's "message" field into this value.
 */
package com.rentera.shared.vos

import com.google.gson.annotations.SerializedName

data class ErrorVO(
    @SerializedName("message") val message: String
)
