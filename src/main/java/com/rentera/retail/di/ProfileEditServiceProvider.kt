/*
 * Supplies Koin with a ProfileEditService from the shared base URL and the scope's Context.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.resetpasscode.ProfileEditService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileEditServiceProvider : Function2<Scope, DefinitionParameters,
    ProfileEditService> {

  /**
   * The instance comes from ServiceInjector's provideResetPasscodeService, which returns the
   * ProfileEditService type this provider declares.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): ProfileEditService =
      ServiceInjector().provideResetPasscodeService(SharedConstants.BASE_URL,
      scope.get<Context>())
}
