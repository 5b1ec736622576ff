/*
 * Builds the WholesaleDetailService for Koin through ServiceInjector, passing the shared base URL
 * and the Context resolved from the scope.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.wholesaledetail.WholesaleDetailService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WholesaleDetailServiceProvider : Function2<Scope, DefinitionParameters,
    WholesaleDetailService> {

  /**
   * No definition parameters are read, and a fresh ServiceInjector is made on each call.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): WholesaleDetailService =
      ServiceInjector().provideWholesaleDetailService(SharedConstants.BASE_URL,
      scope.get<Context>())
}
