/*
 * Maps a JSON reply that carries a message and an integer point value.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class PointResponse(
    @SerializedName("message") val message: String,
    @SerializedName("point") val point: Int
)
