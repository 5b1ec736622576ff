package com.rentera.retail.promotiondetail

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val promotionDetailModule = module {
    single { ServiceInjector().providePromotionDetailService("http://203.0.113.10/", get<Context>()) }
    single { PromotionDetailRepositoryImpl(get()) }
    viewModel { PromotionDetailViewModel(get(), get()) }
}
