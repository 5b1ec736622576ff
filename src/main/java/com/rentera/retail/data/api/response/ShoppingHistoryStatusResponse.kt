/*
 * Gson reply wrapping a single ShoppingHistoryStatus object, not a list, under data, plus a
 * message string.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName
import com.rentera.retail.data.model.shoppinghistory.ShoppingHistoryStatus

data class ShoppingHistoryStatusResponse(
    @SerializedName("data") val data: ShoppingHistoryStatus,
    @SerializedName("message") val message: String
)
