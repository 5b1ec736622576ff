/*
 * Pairs an app type and id with a token; each field is nullable and has no default, so all three
 * must be passed.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

data class TokenRegisterRequest(
    @SerializedName("app_type")
    var appType: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("token")
    var token: String?
)
