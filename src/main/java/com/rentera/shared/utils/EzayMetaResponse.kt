/*
 * Gson envelope for paged lists: a nullable "data" list and "message", plus the current_page and
 * total_page numbers.
 */
package com.rentera.shared.utils

import com.google.gson.annotations.SerializedName

data class EzayMetaResponse<T>(
        @SerializedName("data") val data: List<T>?,
        @SerializedName("message") val errorMessage: String?,
        @SerializedName("current_page") val currentPage: Int,
        @SerializedName("total_page") val totalPage: Int
)
