/*
 * Supplies a ShopByProductService to Koin, built by ServiceInjector from the shared base URL and
 * the Context found in the scope.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.shopbyproduct.ShopByProductService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShopByProductServiceProvider : Function2<Scope, DefinitionParameters,
    ShopByProductService> {

  /**
   * Ignores the definition parameters and creates a new ServiceInjector per call.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): ShopByProductService =
      ServiceInjector().provideShopByProductService(SharedConstants.BASE_URL,
      scope.get<Context>())
}
