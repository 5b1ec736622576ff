/*
 * Creates the LoginService for Koin by handing the shared base URL and the scope's Context to a
 * new ServiceInjector.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.login.LoginService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginServiceProvider : Function2<Scope, DefinitionParameters, LoginService> {

  /**
   * The definition parameters are not read.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): LoginService =
      ServiceInjector().provideLoginService(SharedConstants.BASE_URL, scope.get<Context>())
}
