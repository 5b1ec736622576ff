/*
 * Registers the shopping cart on a Koin module: the repository as one shared instance, the view
 * model through Koin's view-model definition.
 */
package com.rentera.retail.di

import kotlin.Unit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object ShoppingCartModuleConfig : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        with(module) {
            single(definition = ShoppingCartRepositoryDefinition)

            viewModel(definition = ShoppingCartViewModelDefinition)
        }
    }
}
