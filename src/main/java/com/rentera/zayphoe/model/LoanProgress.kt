/*
 * Holds a loan's id and its status text, both non-null.
 */
package com.rentera.zayphoe.model

data class LoanProgress(
    val loanid:String,
    val loan_status :String
)
