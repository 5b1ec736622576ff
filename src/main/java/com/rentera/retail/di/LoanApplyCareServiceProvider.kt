/*
 * Builds the LoanApplyCareService for Koin from ServiceInjector and the scope's Context.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.loanform.api.LoanApplyCareService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoanApplyCareServiceProvider : Function2<Scope, DefinitionParameters,
    LoanApplyCareService> {

  /**
   * The URL is the shared base URL with "care/" appended, so this service works under a sub-path
   * of it; the parameters are ignored.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): LoanApplyCareService =
      ServiceInjector().provideLoanApplyCareService(SharedConstants.BASE_URL + "care/",
      scope.get<Context>())
}
