/*
 * Builds the shopping cart repository for Koin by pulling its service from the resolving scope;
 * definition parameters are ignored.
 */
package com.rentera.retail.di

import com.rentera.retail.shoppingcart.ShoppingCartRepositoryImpl
import com.rentera.retail.shoppingcart.ShoppingCartService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShoppingCartRepositoryDefinition : Function2<Scope, DefinitionParameters, ShoppingCartRepositoryImpl> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ShoppingCartRepositoryImpl {
        // It is registered with single, so the repository built here is shared by every later
        // lookup.
        return ShoppingCartRepositoryImpl(scope.get<ShoppingCartService>())
    }
}
