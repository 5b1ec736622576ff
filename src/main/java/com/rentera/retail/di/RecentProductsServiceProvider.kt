/*
 * Creates the RecentProductsService for Koin by passing the shared base URL and the scope's
 * Context to ServiceInjector.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.badin.RecentProductsService
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecentProductsServiceProvider : Function2<Scope, DefinitionParameters,
    RecentProductsService> {

  /**
   * Built through provideRecentProductService, with a fresh ServiceInjector on each call.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): RecentProductsService =
      ServiceInjector().provideRecentProductService(SharedConstants.BASE_URL, scope.get<Context>())
}
