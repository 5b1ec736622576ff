package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.loanform.api.LoanApplyService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoanApplyServiceProvider : Function2<Scope, DefinitionParameters,
    LoanApplyService> {

  override fun invoke(`$receiver`: Scope, it: DefinitionParameters): LoanApplyService =
      ServiceInjector().provideLoanApplyService("http://203.0.113.10/",
      `$receiver`.get<Context>())
}
