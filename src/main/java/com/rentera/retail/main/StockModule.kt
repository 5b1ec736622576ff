package com.rentera.retail.main

import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.officephone.OfficePhoneService
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val stockModule: Module = module {

    single<StockService> {
        ServiceInjector().provideStockService("http://203.0.113.10/", get())
    }

    single<OfficePhoneService> {
        ServiceInjector().provideOfficePhoneService("http://203.0.113.10/", get())
    }

    single<StockRepositoryImpl> {
        StockRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    viewModel<StockViewModel> {
        StockViewModel(
            get<StockRepositoryImpl>(),
            get<CompositeDisposable>()
        )
    }
}
