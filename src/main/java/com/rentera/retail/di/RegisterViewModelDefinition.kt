/*
 * Builds the register view model from the concrete register repository and a CompositeDisposable,
 * both resolved from Koin by type.
 */
package com.rentera.retail.di

import com.rentera.retail.register.RegisterRepositoryImpl
import com.rentera.retail.register.RegisterViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.definition.Definition

internal val RegisterViewModelDefinition: Definition<RegisterViewModel> =
        { RegisterViewModel(get<RegisterRepositoryImpl>(), get<CompositeDisposable>()) }
