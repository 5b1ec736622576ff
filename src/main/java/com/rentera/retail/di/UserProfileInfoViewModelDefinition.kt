/*
 * Builds the user profile info view model from the recent products and stock repositories plus a
 * CompositeDisposable, each resolved from Koin by its concrete type.
 */
package com.rentera.retail.di

import com.rentera.retail.badin.RecentProductsRepositoryImpl
import com.rentera.retail.badin.UserProfileInfoViewModel
import com.rentera.retail.main.StockRepositoryImpl
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.definition.Definition

internal val UserProfileInfoViewModelDefinition: Definition<UserProfileInfoViewModel> =
        { UserProfileInfoViewModel(get<RecentProductsRepositoryImpl>(), get<StockRepositoryImpl>(), get<CompositeDisposable>()) }
