/*
 * Koin module that wires the all-product feature: a service built from the shared base URL plus
 * one more resolved dependency, a repository over that service, four mappers and a view model. The
 * singles are created once and shared by every consumer.
 */
package com.rentera.retail.allproduct

import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.newproduct.NewProductDetailMapper
import com.rentera.retail.subcategory.SubCategoryAllProductMapper
import com.rentera.retail.subcategory.SubCategoryMapper
import com.rentera.retail.subcategory.SubCategoryMapperWithBrand
import com.rentera.shared.utils.SharedConstants
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val allproductModule = module {
    single{
        ServiceInjector().provideAllProductService(SharedConstants.BASE_URL, get())
    }

    single{
        AllProductRepositoryImpl(get())
    }

    single {
        SubCategoryMapper()
    }

    single {
        NewProductDetailMapper()
    }

    single {
        SubCategoryAllProductMapper()
    }

    single {
        SubCategoryMapperWithBrand()
    }

    viewModel {
        // The eight get() calls are resolved by type when the view model is created, so each
        // constructor parameter needs a matching definition in this or another loaded module.
        AllProductViewModel(get(), get(), get(), get(), get(), get(), get(), get())
    }
}
