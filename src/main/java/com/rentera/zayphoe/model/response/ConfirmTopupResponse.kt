/*
 * Models a top-up confirmation reply as a message plus a result record.
 */
package com.rentera.zayphoe.model.response

import java.io.Serializable

data class ConfirmTopupResponse(
    val message: String,
    val data: TopupResult
) {
    /**
     * Only this nested result implements Serializable, not the outer response; transaction_amount
     * is text while initial_amount is an Int, so parse it before arithmetic.
     */
    data class TopupResult(
        val id: String,
        val transaction_no: String,
        val holder: String,
        val initial_amount: Int,
        val transaction_amount: String,
        val type: String,
        val status: String,
        val createddate: String
    ): Serializable
}
