/*
 * Creates the shopping cart view model for Koin from a repository and a CompositeDisposable, both
 * looked up in the calling scope.
 */
package com.rentera.retail.di

import com.rentera.retail.shoppingcart.ShoppingCartRepositoryImpl
import com.rentera.retail.shoppingcart.ShoppingCartViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShoppingCartViewModelDefinition : Function2<Scope, DefinitionParameters, ShoppingCartViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ShoppingCartViewModel {
        // The repository is requested by its implementation type, which is the type
        // ShoppingCartRepositoryDefinition returns and so the type it is bound under.
        return ShoppingCartViewModel(scope.get<ShoppingCartRepositoryImpl>(), scope.get<CompositeDisposable>())
    }
}
