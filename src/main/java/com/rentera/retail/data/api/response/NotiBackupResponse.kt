/*
 * Backup reply whose "data" key carries a single boolean alongside the message.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class NotiBackupResponse(
        @SerializedName("message")
        var message: String,
        @SerializedName("data")
        var data: Boolean
)
