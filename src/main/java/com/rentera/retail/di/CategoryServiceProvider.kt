package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.category.CategoryService
import com.rentera.retail.data.api.inject.ServiceInjector
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CategoryServiceProvider : Function2<Scope, DefinitionParameters, CategoryService> {

  override fun invoke(`$receiver`: Scope, it: DefinitionParameters): CategoryService =
      ServiceInjector().provideCategoryService("http://203.0.113.10/", `$receiver`.get<Context>())
}
