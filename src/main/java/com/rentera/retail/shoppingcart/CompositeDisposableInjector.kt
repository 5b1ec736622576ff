/*
 * Resolves a CompositeDisposable from the Koin root scope of the given component, passing the
 * optional qualifier and parameters through. Because it is a Function0, it can serve as a lazy
 * initializer.
 */
package com.rentera.retail.shoppingcart

import android.content.ComponentCallbacks
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CompositeDisposableInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<CompositeDisposable> {
    override fun invoke(): CompositeDisposable {
        return callbacks.getKoin().rootScope.get(CompositeDisposable::class, qualifier, parameters)
    }
}
