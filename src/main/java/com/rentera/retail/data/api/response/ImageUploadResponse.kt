/*
 * Upload reply binding the "files", "link" and "message" JSON keys to matching properties.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class ImageUploadResponse(
    @SerializedName("files")
    var files: List<String>,
    @SerializedName("link")
    var link: String,
    @SerializedName("message")
    var message: String
)
