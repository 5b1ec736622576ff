/*
 * Wraps a list of RecentList items with a message, each field bound to its JSON key.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.RecentList

data class RecentListResponse(
    @SerializedName("data") val data: List<RecentList>,
    @SerializedName("message") val message: String
)
