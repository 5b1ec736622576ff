/*
 * Pairs a transaction response with an optional, wrapped user level status.
 */
package com.rentera.zayphoe.vos

import com.rentera.shared.utils.EzayResponse
import com.rentera.zayphoe.model.UserLevelStatus
import com.rentera.zayphoe.model.response.ZayPhoeTranasactionResponse

/**
 * loanStatus is null when the caller leaves it out.
 */
data class ZayPhoeVO(val transaction: ZayPhoeTranasactionResponse,
                     val loanStatus: EzayResponse<UserLevelStatus>? = null)
