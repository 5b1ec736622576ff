/*
 * Groups three loan results, each in its own EzayResponse wrapper, into one value that is handled
 * as a unit.
 */
package com.rentera.zayphoe.vos

import com.rentera.shared.utils.EzayResponse
import com.rentera.zayphoe.loancare.model.CurrentLoanAmountResponse
import com.rentera.zayphoe.loancare.model.LoanDetailResponse
import com.rentera.zayphoe.model.response.LoanRepaymentResponse

/**
 * Data-class equality compares all three responses.
 */
data class LoanCareVO(
        val currentLoanAmount: EzayResponse<CurrentLoanAmountResponse>,
        val loanRepayment: EzayResponse<LoanRepaymentResponse>,
        val loanDetail: EzayResponse<LoanDetailResponse>
)
