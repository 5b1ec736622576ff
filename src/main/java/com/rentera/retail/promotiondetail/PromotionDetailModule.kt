/*
 * Registers the promotion detail parts with Koin: one shared service built from the base URL and
 * Context, one repository wrapping it, and a view model.
 */
package com.rentera.retail.promotiondetail

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.shared.utils.SharedConstants
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val promotionDetailModule = module {
    single { ServiceInjector().providePromotionDetailService(SharedConstants.BASE_URL, get<Context>()) }
    single { PromotionDetailRepositoryImpl(get()) }
    viewModel { PromotionDetailViewModel(get(), get()) }
}
