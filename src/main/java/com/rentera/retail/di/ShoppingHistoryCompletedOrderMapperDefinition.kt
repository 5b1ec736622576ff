/*
 * Supplies Koin with a new ShoppinHistoryCompletedOrderMapper, which takes no dependencies, so
 * neither the scope nor the parameters are read.
 */
package com.rentera.retail.di

import com.rentera.retail.shopping_history.detail.ShoppinHistoryCompletedOrderMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShoppingHistoryCompletedOrderMapperDefinition :
    Function2<Scope, DefinitionParameters, ShoppinHistoryCompletedOrderMapper> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): ShoppinHistoryCompletedOrderMapper {
        return ShoppinHistoryCompletedOrderMapper()
    }
}
