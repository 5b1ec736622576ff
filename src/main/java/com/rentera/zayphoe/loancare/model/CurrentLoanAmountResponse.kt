/*
 * Holds three nullable integer care amounts, each zero unless given.
 */
package com.rentera.zayphoe.loancare.model

data class CurrentLoanAmountResponse(
    val care_amount: Int? = 0,
    val current_care_amount: Int? = 0,
    val used_care_amount: Int? = 0
)
