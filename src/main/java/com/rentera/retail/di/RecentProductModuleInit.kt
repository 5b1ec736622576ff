/*
 * Adds the recent products repository as a singleton and the user profile info view model to one
 * module.
 */
package com.rentera.retail.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal val RecentProductModuleInit: Module.() -> Unit = {
    single(definition = RecentProductsRepositoryDefinition)
    viewModel(definition = UserProfileInfoViewModelDefinition)
}
