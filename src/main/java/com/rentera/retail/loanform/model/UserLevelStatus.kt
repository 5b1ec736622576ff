/*
 * User's level, loan-applied flag, and nullable loan progress read from the JSON key "loan".
 */
package com.rentera.retail.loanform.model

import com.google.gson.annotations.SerializedName

data class UserLevelStatus(val user_level: UserLevel?, val is_apply_loan: Boolean, @SerializedName("loan") val loanProgress: LoanProgress?)
