/*
 * Defines the closed set of reward-point screen states: a loading marker, an empty state, success
 * and failure outcomes for loading rewards and for a point change, and a plain point count.
 */
package com.rentera.retail.presentPoint

import com.rentera.retail.data.api.response.ChangePointResponse
import com.rentera.retail.data.api.response.RewardPointResponse
import com.rentera.retail.vos.RewardPointProductVO

sealed class RewardPointViewState {
    object loading : RewardPointViewState()
    object NullState : RewardPointViewState()
    /**
     * Carries an already-mapped product list, whereas SuccessRewardPointState holds the raw
     * response.
     */
    data class SuccessRewardPointViewState(val listOf: List<RewardPointProductVO>) : RewardPointViewState()
    data class SuccessRewardPointState(var response: RewardPointResponse):RewardPointViewState()
    data class FailRewardPointViewState(var mesage:String):RewardPointViewState()
    data class SuccessChangePointState(var data: ChangePointResponse):RewardPointViewState()
    data class FailChangePointState(var message:String):RewardPointViewState()
    data class SuccessGetPointState(var point:Int):RewardPointViewState()
}
