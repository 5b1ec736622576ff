/*
 * Models a response that pairs a message with a list of FAQ entries; both the outer and inner
 * classes are Serializable.
 */
package com.rentera.retail.data.api.response.zayphoe

import java.io.Serializable

data class FAQResponse(
    val message: String,
    val data: List<FAQ>
): Serializable {
    data class FAQ(
        val id: String,
        val title: String,
        val detail: String,
        val type: String,
        val status: String
    ): Serializable
}
