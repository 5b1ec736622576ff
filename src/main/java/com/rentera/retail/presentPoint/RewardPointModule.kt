/*
 * Registers Koin definitions for reward points: a shared service, repository and mapper, plus a
 * view model built from them, with each get() resolved by type on first request.
 */
package com.rentera.retail.presentPoint

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.main.StockService
import com.rentera.shared.utils.SharedConstants
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val rewardPointModule = module {
    single { ServiceInjector().provideRewardService(SharedConstants.BASE_URL, get<Context>()) }
    // Registered under its concrete class, so consumers must request RewardPointRepositoryImpl, as
    // the view model definition below does.
    single { RewardPointRepositoryImpl(get<RewardPointService>(), get<StockService>()) }
    single { RewardPointListMapper() }
    viewModel { RewardPointViewModel(get<RewardPointRepositoryImpl>(),get<RewardPointListMapper>(),get<CompositeDisposable>()) }
}
