/*
 * States of the history screen: loading, success carrying the response, failure carrying a
 * message, and NullStateHistory, which the activity posts after success and ignores.
 */
package com.rentera.retail.presentPoint

import com.rentera.retail.data.api.response.RewardPointHistoryResponse

sealed class RewardPointHistoryViewState {
    object loadingHistory : RewardPointHistoryViewState()
    object NullStateHistory : RewardPointHistoryViewState()
    data class SuccessRewardPointHistoryState(var response: RewardPointHistoryResponse) : RewardPointHistoryViewState()
    data class FailRewardPointHistoryState(var message: String) : RewardPointHistoryViewState()

}
