/*
 * Holds one Promotion under data plus a message; both are var, so they can be reassigned after
 * parsing.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.Promotion

data class PromotionDetailResponse(
    @SerializedName("data") var data: Promotion,
    @SerializedName("message") var message: String
)
