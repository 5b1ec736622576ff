package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.register.RegisterService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterServiceProvider : Function2<Scope, DefinitionParameters, RegisterService> {

  override fun invoke(`$receiver`: Scope, it: DefinitionParameters): RegisterService =
      ServiceInjector().provideRegisterService("http://203.0.113.10/", `$receiver`.get<Context>())
}
