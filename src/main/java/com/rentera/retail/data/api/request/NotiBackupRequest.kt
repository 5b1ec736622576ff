/*
 * Gson body that pairs one id with a list of strings sent under the backup key.
 */
package com.rentera.retail.data.api.request

import com.google.gson.annotations.SerializedName

data class NotiBackupRequest(
    @SerializedName(value = "id")
    var id: String, @SerializedName(value = "backup")
    var backup: List<String>
)
