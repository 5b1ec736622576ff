package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.deliverypackage.PackageService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PackageServiceProvider : Function2<Scope, DefinitionParameters, PackageService> {

  override fun invoke(`$receiver`: Scope, it: DefinitionParameters): PackageService =
      ServiceInjector().providePackageService("http://203.0.113.10/", `$receiver`.get<Context>())
}
