/*
 * Supplies a CompositeDisposable on each call by resolving it from the Koin root scope of the
 * given component. The stored qualifier and parameters are passed to that lookup unchanged, so
 * they decide which definition is returned.
 */
package com.rentera.retail.shoppingcart

import android.content.ComponentCallbacks

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CompositeDisposableProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CompositeDisposable {

    override fun invoke(): CompositeDisposable {
        return callbacks.getKoin().rootScope.get(
            CompositeDisposable::class,
            qualifier,
            parameters
        )
    }

}
