/*
 * Binds the product detail repository as a Koin singleton and its view model through the viewModel
 * DSL.
 */
package com.rentera.retail.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal val ProductDetailModuleInit: Module.() -> Unit = {
    single(definition = ProductDetailRepositoryDefinition)
    viewModel(definition = ProductDetailViewModelDefinition)
}
