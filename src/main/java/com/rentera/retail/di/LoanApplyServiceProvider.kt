/*
 * Koin definition producing a LoanApplyService from ServiceInjector, the shared base URL and the
 * scope's Context.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.loanform.api.LoanApplyService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoanApplyServiceProvider : Function2<Scope, DefinitionParameters,
    LoanApplyService> {

  /**
   * Uses the plain base URL, not the "care/" path that LoanApplyCareServiceProvider adds.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): LoanApplyService =
      ServiceInjector().provideLoanApplyService(SharedConstants.BASE_URL,
      scope.get<Context>())
}
