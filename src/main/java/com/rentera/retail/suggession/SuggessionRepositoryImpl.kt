/*
 * Sends a suggestion for the stored user and turns the network call into a stream of view states.
 */
package com.rentera.retail.suggession

import com.rentera.retail.utils.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SuggessionRepositoryImpl(private val service: SuggessionService): SuggessionRepository{
    
    override fun giveSuggession(suggession: String): Observable<SuggessionViewState> {
        // The stored user is required: the force-unwrap throws right here, before the stream
        // exists, so onErrorReturn cannot turn that into a failure state.
        return service.giveSuggession(PreferenceUtil.user!!.id,suggession).
            subscribeOn(Schedulers.io()).map<SuggessionViewState> { SuggessionViewState.SuccessGiveSuggession(it)
            }.startWith(SuggessionViewState.Loading).onErrorReturn {
                // Errors become a normal emission, so subscribers see Loading and then this state,
                // never onError.
                SuggessionViewState.FailGiveSuggession(it.localizedMessage ?: "Something went wrong.")
            }
    }
}
