/*
 * Supplies Koin with an AllProductByStatusService built by ServiceInjector from the shared base
 * URL and the scope's Context.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.allProductByStatus.AllProductByStatusService
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AllProductByStatusServiceProvider : Function2<Scope, DefinitionParameters,
    AllProductByStatusService> {

  /**
   * Ignores the definition parameters, and each call makes a fresh ServiceInjector.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): AllProductByStatusService =
      ServiceInjector().provideAllByStatusProductService(SharedConstants.BASE_URL,
      scope.get<Context>())
}
