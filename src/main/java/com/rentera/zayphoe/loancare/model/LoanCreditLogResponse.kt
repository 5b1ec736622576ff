/*
 * Holds one credit log entry, where every field, including amount and timestamp, is a non-null
 * string.
 */
package com.rentera.zayphoe.loancare.model

data class LoanCreditLogResponse (
        val id: String,
        val applierid: String,
        val loanid: String,
        val transaction_amount: String,
        val type: String,
        val transaction_code: String,
        val createdAt: String
)
