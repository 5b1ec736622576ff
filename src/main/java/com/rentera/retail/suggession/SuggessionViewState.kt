/*
 * Closed set of states a suggestion submission passes through: Loading, then success carrying the
 * response or failure carrying a message.
 */
package com.rentera.retail.suggession

import com.rentera.retail.data.api.response.SuggessionResponse

sealed class SuggessionViewState{
    object Loading : SuggessionViewState()
    object Null : SuggessionViewState()
    data class SuccessGiveSuggession(val data: SuggessionResponse) : SuggessionViewState()
    data class FailGiveSuggession(val message: String) : SuggessionViewState()
}
