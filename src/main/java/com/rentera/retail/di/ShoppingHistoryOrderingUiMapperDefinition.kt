/*
 * Supplies Koin with a new ShoppingHistoryOrderingUiMapper. It has no dependencies, so both the
 * scope and the parameters go unused.
 */
package com.rentera.retail.di

import com.rentera.retail.shopping_history.detail.ShoppingHistoryOrderingUiMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShoppingHistoryOrderingUiMapperDefinition :
    Function2<Scope, DefinitionParameters, ShoppingHistoryOrderingUiMapper> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): ShoppingHistoryOrderingUiMapper {
        return ShoppingHistoryOrderingUiMapper()
    }
}
