/*
 * Notification list reply where "data" holds the Notification items and "unread" holds a separate
 * integer count, plus a message.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Notification

data class NotiResponse(
        @SerializedName("message")
        var message: String,
        @SerializedName("unread")
        var unread: Int,
        @SerializedName("data")
        var data: List<Notification>
)
