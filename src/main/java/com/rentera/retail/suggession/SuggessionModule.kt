/*
 * Registers Koin bindings that wire the suggestion feature from the Retrofit service through the
 * repository to the view model.
 */
package com.rentera.retail.suggession

import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.shared.utils.SharedConstants
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val suggessionModule = module {

    single<SuggessionService>{
        ServiceInjector().provideSuggessionService(SharedConstants.BASE_URL, get())
    }

    // Bound under the concrete class, since that is the type the view model's constructor asks
    // for.
    single<SuggessionRepositoryImpl> {
        SuggessionRepositoryImpl(get())
    }

    viewModel {
        SuggessionViewModel(get(), get())
    }

}
