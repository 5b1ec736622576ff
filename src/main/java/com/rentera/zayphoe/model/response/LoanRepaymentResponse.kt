/*
 * Holds one loan repayment record in which every field, including the amount and the date, is a
 * non-null String, and a message travels alongside it.
 */
package com.rentera.zayphoe.model.response

data class LoanRepaymentResponse(
            val id: String,
            val applyid: String,
            val loanid: String,
            val repay_amount: String,
            val repay_date: String,
            val status: String,
            val remark: String,
            val approved_dy: String,
            val approved_name: String,
    val received_remark: String,
    val received_by: String,
    val received_name: String,
    val message:String
)
