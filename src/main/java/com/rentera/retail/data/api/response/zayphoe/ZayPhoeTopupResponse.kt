/*
 * Models a message plus a list of top-up entries; only the inner entry class is Serializable.
 */
package com.rentera.retail.data.api.response.zayphoe

import java.io.Serializable

data class ZayPhoeTopupResponse(
    val message: String,
    val data: List<ZayPhoeTopup>
) {
    data class ZayPhoeTopup(
        val title: String,
        val amount: Int,
        val type: String
    ): Serializable
}
