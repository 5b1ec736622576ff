/*
 * Wires shopping history into a Koin module: the repository and both mappers as shared singles,
 * and both detail view models as view-model definitions.
 */
package com.rentera.retail.di

import kotlin.Unit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object ShoppingHistoryModuleConfig : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        with(module) {
            single(definition = ShoppingHistoryRepositoryDefinition)

            single(definition = ShoppingHistoryOrderingUiMapperDefinition)

            single(definition = ShoppingHistoryCompletedOrderMapperDefinition)

            // Both view models depend on the singles above. Koin resolves lazily, so the order of
            // these lines does not affect lookup.
            viewModel(definition = ShoppingHistoryDetailViewModelDefinition)

            viewModel(definition = ShoppingHistoryDetailProductsViewModelDefinition)
        }
    }
}
