package com.rentera.retail.di

import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.shopbyproduct.ShopByProductRepositoryImpl
import com.rentera.retail.shopbyproduct.ShopByProductViewModel
import com.rentera.shared.utils.SharedConstants
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

val serviceModule = module {
    single(definition = registerServiceDefinition)
    single(definition = loginServiceDefinition)
    single(definition = categoryServiceDefinition)
    single(definition = packageServiceDefinition)
    single(definition = shopByProductServiceDefinition)
    single { ServiceInjector().provideProductDetailService(SharedConstants.BASE_URL, get()) }
    single { ServiceInjector().provideShoppingCartService(SharedConstants.BASE_URL, get()) }
    single { ServiceInjector().provideShoppingHistoryService(SharedConstants.BASE_URL, get()) }
    single { ServiceInjector().provideSurveyService(SharedConstants.BASE_URL, get()) }
    single(definition = wholesaleListServiceDefinition)
    single(definition = wholesaleDetailServiceDefinition)
    single(definition = orderListServiceDefinition)
    single(definition = orderDetailServiceDefinition)
    single(definition = profileEditServiceDefinition)
    single(definition = recentProductsServiceDefinition)
    single(definition = allProductByStatusServiceDefinition)
    single(definition = loanApplyServiceDefinition)
    single(definition = loanApplyCareServiceDefinition)
}

val shopByProductViewModule = module {
    single(definition = shopByProductRepositoryDefinition)
    viewModel(definition = shopByProductViewModelDefinition)
}
private val shopByProductRepositoryDefinition: Scope.(DefinitionParameters) -> ShopByProductRepositoryImpl =
    {
        ShopByProductRepositoryImpl(get())
    }
private val shopByProductViewModelDefinition: Scope.(DefinitionParameters) -> ShopByProductViewModel =
    {
        ShopByProductViewModel(get(), get(), get())
    }
