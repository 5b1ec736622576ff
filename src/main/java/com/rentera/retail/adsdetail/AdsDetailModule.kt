/*
 * Registers the ad-detail dependencies in Koin: one shared service built against BASE_URL, one
 * repository wrapping it, and a view model resolved with two injected dependencies.
 */
package com.rentera.retail.adsdetail

import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.shared.utils.SharedConstants
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val adsDetailModule = module {
    // Service
    single { ServiceInjector().provideAdsDetailService(SharedConstants.BASE_URL, get()) }

    // Repository
    single { AdsDetailRepositoryImpl(get()) }

    // View Model
    viewModel { AdsDetailViewModel(get(), get()) }
}
