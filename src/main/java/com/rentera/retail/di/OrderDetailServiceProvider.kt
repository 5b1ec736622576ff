/*
 * Resolves an OrderDetailService for Koin, which ServiceInjector builds from the shared base URL
 * and the Context taken from the scope.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.orderdetail.OrderDetailService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderDetailServiceProvider : Function2<Scope, DefinitionParameters,
    OrderDetailService> {

  /**
   * The Context lookup throws if the scope has no Context definition.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): OrderDetailService =
      ServiceInjector().provideOrderDetailService(SharedConstants.BASE_URL,
      scope.get<Context>())
}
