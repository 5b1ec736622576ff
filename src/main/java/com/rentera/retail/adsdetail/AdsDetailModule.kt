package com.rentera.retail.adsdetail

import com.rentera.retail.data.api.inject.ServiceInjector
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val adsDetailModule = module {
    // Service
    single { ServiceInjector().provideAdsDetailService("http://203.0.113.10/", get()) }

    // Repository
    single { AdsDetailRepositoryImpl(get()) }

    // View Model
    viewModel { AdsDetailViewModel(get(), get()) }
}
