/*
 * Gson body that pairs one id with a list of strings sent under the read key.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

data class NotiRequest(
    @SerializedName(value = "id")
    var id: String, @SerializedName(value = "read")
    var read: List<String>
)
