/*
 * Contract for sending a suggestion and reporting its progress as view states.
 */
package com.rentera.retail.suggession

import io.reactivex.Observable

interface SuggessionRepository {
    fun giveSuggession(suggession: String): Observable<SuggessionViewState>
}
