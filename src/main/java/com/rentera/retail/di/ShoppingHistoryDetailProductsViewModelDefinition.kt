/*
 * Builds the detail-products view model for Koin from the history repository and a
 * CompositeDisposable, both taken from the resolving scope.
 */
package com.rentera.retail.di

import com.rentera.retail.shopping_history.ShoppingHistoryRepositoryImpl
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailProductsViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShoppingHistoryDetailProductsViewModelDefinition :
    Function2<Scope, DefinitionParameters, ShoppingHistoryDetailProductsViewModel> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): ShoppingHistoryDetailProductsViewModel {
        // Because the repository is a single, this view model shares it with
        // ShoppingHistoryDetailViewModel, while the CompositeDisposable comes from whatever
        // binding the scope holds.
        return ShoppingHistoryDetailProductsViewModel(scope.get<ShoppingHistoryRepositoryImpl>(), scope.get<CompositeDisposable>())
    }
}
