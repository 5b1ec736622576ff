/*
 * Koin module for the stock screen. It registers the two network services, the repository built
 * from container-resolved dependencies, and the view model that uses the repository.
 */
package com.rentera.retail.main

import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.officephone.OfficePhoneService
import com.rentera.shared.utils.SharedConstants
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val stockModule: Module = module {

    // Each service is a singleton built against the shared base URL; its second argument is
    // resolved from the container.
    single<StockService> {
        ServiceInjector().provideStockService(SharedConstants.BASE_URL, get())
    }

    single<OfficePhoneService> {
        ServiceInjector().provideOfficePhoneService(SharedConstants.BASE_URL, get())
    }

    // Registered under the concrete type, so only lookups for StockRepositoryImpl resolve it; each
    // of its three arguments is resolved by parameter type.
    single<StockRepositoryImpl> {
        StockRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    // Koin fails at runtime unless some loaded module supplies a CompositeDisposable.
    viewModel<StockViewModel> {
        StockViewModel(
            get<StockRepositoryImpl>(),
            get<CompositeDisposable>()
        )
    }
}
