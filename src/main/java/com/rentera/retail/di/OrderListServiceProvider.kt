/*
 * Supplies Koin with an OrderListService created by ServiceInjector from the shared base URL and
 * the scope's Context.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.orderlist.OrderListService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderListServiceProvider : Function2<Scope, DefinitionParameters,
    OrderListService> {

  /**
   * A new ServiceInjector is built on every call, and the parameters are ignored.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): OrderListService =
      ServiceInjector().provideOrderListService(SharedConstants.BASE_URL,
      scope.get<Context>())
}
