/*
 * Builds the shopping history repository for Koin around the ShoppingHistoryService taken from the
 * scope.
 */
package com.rentera.retail.di

import com.rentera.retail.shopping_history.ShoppingHistoryRepositoryImpl
import com.rentera.retail.shopping_history.ShoppingHistoryService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShoppingHistoryRepositoryDefinition :
    Function2<Scope, DefinitionParameters, ShoppingHistoryRepositoryImpl> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ShoppingHistoryRepositoryImpl {
        // Registered with single, so this runs once and the result is the repository both history
        // view models receive.
        return ShoppingHistoryRepositoryImpl(scope.get<ShoppingHistoryService>())
    }
}
