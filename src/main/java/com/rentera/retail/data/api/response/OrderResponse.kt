/*
 * Holds a Gson-parsed order reply: a data string that may be null, plus two message strings.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class OrderResponse(
    @SerializedName("data")
    var data: String?,
    @SerializedName("message")
    var message: String,
    @SerializedName("completeMessage")
    var completeMessage: String
)
