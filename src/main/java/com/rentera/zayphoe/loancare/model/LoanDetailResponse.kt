/*
 * Holds loan detail values: amounts and dates are strings, and month counts are integers.
 */
package com.rentera.zayphoe.loancare.model

data class LoanDetailResponse(
    val care_amount: String,
    val total_month: Int,
    val approved_date: String,
    val repay_amount: String,
    val left_month: Int
)
