/*
 * Gson fills this holder, where only "message" is non-null and "data" and "verifymessage" may be
 * null.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class UserPermissionResponse(
    @SerializedName("data") val data: String?,
    @SerializedName("message") val message: String,
    @SerializedName("verifymessage") val verifymessage: String?
)
