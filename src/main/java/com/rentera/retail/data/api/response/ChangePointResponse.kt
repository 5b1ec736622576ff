/*
 * Models a reply pairing a Boolean outcome in "data" with a message string.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class ChangePointResponse(
  @SerializedName("data")
  val data:Boolean,
  @SerializedName("message")
  val message:String
)
