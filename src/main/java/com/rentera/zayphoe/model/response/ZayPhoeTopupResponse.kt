/*
 * Carries a message and a list of top-up options, each java.io Serializable.
 */
package com.rentera.zayphoe.model.response

import java.io.Serializable

data class ZayPhoeTopupResponse(
    val message: String,
    val data:List<ZayPhoeTopup>
) {
    data class ZayPhoeTopup (
            val  title: String,
            val amount:Int,
            val type: String
        ):Serializable
}
