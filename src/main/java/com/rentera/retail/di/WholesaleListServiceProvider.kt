package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.wholesaleshop.WholesaleListService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WholesaleListServiceProvider : Function2<Scope, DefinitionParameters,
    WholesaleListService> {

  override fun invoke(`$receiver`: Scope, it: DefinitionParameters): WholesaleListService =
      ServiceInjector().provideWholesaleListService("http://203.0.113.10/",
      `$receiver`.get<Context>())
}
