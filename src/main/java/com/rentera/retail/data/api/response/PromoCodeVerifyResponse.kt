/*
 * Pairs one PromoCodeVerify object under the data key with a message string.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.PromoCodeVerify

data class PromoCodeVerifyResponse(
    @SerializedName("data") val data: PromoCodeVerify,
    @SerializedName("message") val message: String
)
