/*
 * Adds the shop-by-product bindings to a Koin module passed in by the caller: one shared
 * repository and a view model factory.
 */
package com.rentera.retail.di

import com.rentera.retail.shopbyproduct.ShopByProductRepositoryImpl
import com.rentera.retail.shopbyproduct.ShopByProductViewModel
import kotlin.Unit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object ShopByProductViewModuleConfig : Function1<Module, Unit> {
    override fun invoke(module: Module) {

        with(module) {

            single {
                ShopByProductRepositoryImpl(get())
            }

            viewModel {
                // Both arguments are resolved by type when the view model is created, so a missing
                // binding fails at that point, not at module load.
                ShopByProductViewModel(get(), get())
            }

        }
    }
}
