/*
 * Returns the ShoppingCartViewModel for the given lifecycle owner by calling Koin's getViewModel.
 * The stored qualifier and parameters are forwarded unchanged and select which ViewModel
 * definition is used.
 */
package com.rentera.retail.shoppingcart

import androidx.lifecycle.LifecycleOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ShoppingCartViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ShoppingCartViewModel {

    override fun invoke(): ShoppingCartViewModel {
        return owner.getViewModel(
            ShoppingCartViewModel::class,
            qualifier,
            parameters
        )
    }

}
