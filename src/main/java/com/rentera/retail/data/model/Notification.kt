/*
 * Holds one notification as parsed by Gson from the JSON keys named in its annotations. Every such
 * value is kept as a String, including the read flag and the dates.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * The four Boolean flags after updateddate have no key annotation, start out false, and nothing in
 * this class sets them.
 */
data class Notification(
    @SerializedName("id") var id: String,
    @SerializedName("title") var title: String,
    @SerializedName("detail") var detail: String,
    @SerializedName("noti_date") var noti_date: String,
    @SerializedName("link") var link: String,
    @SerializedName("noti_type") var noti_type: String,
    @SerializedName("status") var status: String,
    @SerializedName("retailshopid") var retailshopid: String,
    @SerializedName("is_read") var is_read: String,
    @SerializedName("createddate") var createddate: String,
    @SerializedName("updateddate") var updateddate: String,
    var isFirstRead:Boolean = false,
    var isLastRead:Boolean = false,
    var isRead:Boolean =false,
    var isLastItem:Boolean = false
)
