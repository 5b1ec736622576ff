/*
 * Supplies Koin with a WholesaleListService that ServiceInjector creates from the shared base URL
 * and the scope's Context.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.wholesaleshop.WholesaleListService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WholesaleListServiceProvider : Function2<Scope, DefinitionParameters,
    WholesaleListService> {

  /**
   * Each call builds a new ServiceInjector, and Context resolution fails if none is defined in the
   * scope.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): WholesaleListService =
      ServiceInjector().provideWholesaleListService(SharedConstants.BASE_URL,
      scope.get<Context>())
}
