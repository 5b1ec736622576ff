/*
 * Backup lookup reply with a message and a list of strings under the "data" key.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class NotiBackupByIdResponse(
        @SerializedName("message")
        var message: String,
        @SerializedName("data")
        var data: List<String>

)
