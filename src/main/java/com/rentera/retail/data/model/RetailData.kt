/*
 * Version details mapped by Gson: a version code, a name and a force-update flag.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * The properties are vars, so they can be reassigned after parsing.
 */
data class RetailData(
    @SerializedName("VersionCode")
    var versionCode: Int,
    @SerializedName("forceUpdate")
    var forceUpdate: Boolean,
    @SerializedName("VersionName")
    var versionName: String
)
