/*
 * Assembles the shopping history detail view model for Koin from two mappers, the history
 * repository and a CompositeDisposable, all resolved from the scope.
 */
package com.rentera.retail.di

import com.rentera.retail.shopping_history.ShoppingHistoryRepositoryImpl
import com.rentera.retail.shopping_history.detail.ShoppinHistoryCompletedOrderMapper
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailViewModel
import com.rentera.retail.shopping_history.detail.ShoppingHistoryOrderingUiMapper
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShoppingHistoryDetailViewModelDefinition :
    Function2<Scope, DefinitionParameters, ShoppingHistoryDetailViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): ShoppingHistoryDetailViewModel {
        // Arguments are resolved in constructor order. The repository and both mappers are singles
        // registered by ShoppingHistoryModuleConfig, so every detail view model receives the same
        // instances of them.
        return ShoppingHistoryDetailViewModel(
            scope.get<ShoppingHistoryOrderingUiMapper>(),
            scope.get<ShoppingHistoryRepositoryImpl>(),
            scope.get<ShoppinHistoryCompletedOrderMapper>(),
            scope.get<CompositeDisposable>()
        )
    }
}
