package com.rentera.retail.suggession

import com.rentera.retail.data.api.inject.ServiceInjector
import org.koin.dsl.module

val suggessionModule = module {

    single<SuggessionService>{
        ServiceInjector().provideSuggessionService("http://203.0.113.10/", get())
    }

    single<SuggessionRepositoryImpl> {
        SuggessionRepositoryImpl(get())
    }

    single<SuggessionViewModel>{
        SuggessionViewModel(get(), get())
    }

}
