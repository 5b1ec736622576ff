/*
 * Builds the PackageService for Koin through ServiceInjector, using the shared base URL and the
 * Context resolved from the scope.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.deliverypackage.PackageService
import com.rentera.shared.utils.SharedConstants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PackageServiceProvider : Function2<Scope, DefinitionParameters, PackageService> {

  /**
   * The DefinitionParameters argument is unused, and each call makes a fresh ServiceInjector.
   */
  override fun invoke(scope: Scope, it: DefinitionParameters): PackageService =
      ServiceInjector().providePackageService(SharedConstants.BASE_URL, scope.get<Context>())
}
