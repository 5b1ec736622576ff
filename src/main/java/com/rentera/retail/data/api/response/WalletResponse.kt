/*
 * Gson parses "message" and an optional nested Wallet, and the unannotated data field is read from
 * the JSON key "data" by its name.
 */
package com.rentera.retail.data.api.response

import com.google.gson.annotations.SerializedName

data class WalletResponse(
    @SerializedName("message") val message: String,
    val data: Wallet?
) {
    data class Wallet(
        @SerializedName("wallet_amount") val walletAmount: Double,
        @SerializedName("care_amount") val careAmount: Double
    )
}
