/*
 * Login reply mapped from the JSON keys "data", "message" and "status"; the User and the status
 * may be null.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.User

data class LoginResponse(
        @SerializedName("data")
        var data: User?,
        @SerializedName("message")
        var message: String,
        @SerializedName("status")
        var status: String?
)
