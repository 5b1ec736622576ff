/*
 * Gson request body for a profile edit, with phone and address optional.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName
import com.rentera.retail.utils.PreferenceUtil

/**
 * Leaving out id reads the saved user's id, throwing if no user is stored.
 */
data class ProfileEditRequest(
    @SerializedName("app_type")
    var `app_type`: String = "",
    @SerializedName("id")
    var `id`: String = PreferenceUtil.user!!.id,
    @SerializedName("phone")
    val phone: String? = null,
    val address: String? = null
)
