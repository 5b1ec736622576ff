/*
 * Reply to a loan form submission, giving its id and status.
 */
package com.rentera.retail.loanform.model

data class LoanFormResponse(val id: String, val status: String)
