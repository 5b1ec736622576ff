/*
 * Holds a JSON reply made of a message and FAQ entries, and both the wrapper and the entries are
 * Serializable.
 */
package com.rentera.zayphoe.model.response

import java.io.Serializable

data class FAQResponse(
    val message: String,
    val data: List<FAQ>
) : Serializable {

    data class FAQ(
        val id: String,
        val title: String,
        val detail: String,
        val type: String,
        val status: String
    ) : Serializable
}
