/*
 * Loan id and status; the JSON keys match the snake-case property names.
 */
package com.rentera.retail.loanform.model

data class LoanProgress(val loanid: String, val loan_status: String)
