/*
 * Gson target for a reply that holds a list of Ads and a message.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Ads

data class AdsResponse(
    @SerializedName("data")
    var `data`: List<Ads>,
    @SerializedName("message")
    var message: String
)
