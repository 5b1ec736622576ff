/*
 * Models a withdrawal confirmation reply as a message plus a result record.
 */
package com.rentera.zayphoe.model.response

import java.io.Serializable

data class ConfirmWithdrawResponse(
    val message: String,
    val data: WithdrawResult
) {
    /**
     * Same fields as the top-up result except transaction_amount is an Int, so the two types are
     * not interchangeable; only this nested class is Serializable.
     */
    data class WithdrawResult(
        val id: String,
        val transaction_no: String,
        val holder: String,
        val initial_amount: Int,
        val transaction_amount: Int,
        val type: String,
        val status: String,
        val createddate: String
    ): Serializable
}
