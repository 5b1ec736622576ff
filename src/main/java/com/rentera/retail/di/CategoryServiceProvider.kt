/*
 * Koin definition that builds a CategoryService through ServiceInjector, using the shared base URL
 * and the Context resolved from the scope.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.category.CategoryService
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CategoryServiceProvider : Function2<Scope, DefinitionParameters, CategoryService> {

  /**
   * Each call creates a new ServiceInjector, and the parameters go unused.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): CategoryService =
      ServiceInjector().provideCategoryService(SharedConstants.BASE_URL, scope.get<Context>())
}
