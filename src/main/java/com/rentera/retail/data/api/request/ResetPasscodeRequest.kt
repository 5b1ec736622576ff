/*
 * Gson request body carrying the old and new passcode for a user id.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName
import com.rentera.retail.utils.PreferenceUtil

/**
 * Leaving out id reads the saved user's id, throwing if no user is stored.
 */
data class ResetPasscodeRequest(
    @SerializedName("app_type")
    var `app_type`: String = "",
    @SerializedName("id")
    var `id`: String = PreferenceUtil.user!!.id,
    @SerializedName("oldpasscode")
    var `oldpasscode`: String = "",
    @SerializedName("newpasscode")
    var `newpasscode`: String = ""
)
