/*
 * Koin definition returning a RegisterService that ServiceInjector builds from the shared base URL
 * and the scope's Context.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.register.RegisterService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterServiceProvider : Function2<Scope, DefinitionParameters, RegisterService> {

  /**
   * The parameters are ignored, and a Context must already be registered in the scope.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): RegisterService =
      ServiceInjector().provideRegisterService(SharedConstants.BASE_URL, scope.get<Context>())
}
