/*
 * Read-only prize notification holding points, name, date, type and text.
 */
package com.rentera.retail.data.model

data class NotiPrize(
    val point: Float,
    val name: String,
    val date: String,
    val type: String,
    val text: String
) {
    /**
     * True only when type is exactly "redeem", compared case-sensitively.
     */
    val isRedeemType : Boolean
        get() = type == "redeem"
}
