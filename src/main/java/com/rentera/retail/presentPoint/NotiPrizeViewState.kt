/*
 * The states the prize-list loader emits: Loading, Success carrying the response, or Fail carrying
 * a message.
 */
package com.rentera.retail.presentPoint

import com.rentera.retail.data.api.response.NotiPrizeListResponse

sealed class NotiPrizeViewState {
    object Loading : NotiPrizeViewState()
    data class Success(val data: NotiPrizeListResponse) : NotiPrizeViewState()
    data class Fail(val message: String) : NotiPrizeViewState()
}
