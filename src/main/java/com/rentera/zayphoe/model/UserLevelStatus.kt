/*
 * Combines a user level, a loan flag and nullable loan progress read from JSON key "loan".
 */
package com.rentera.zayphoe.model

import com.google.gson.annotations.SerializedName

data class UserLevelStatus(
    val user_level: UserLevel,
    val is_apply_loan: Boolean,
    @SerializedName("loan")
    val loanProgress: LoanProgress?
)
