/*
 * Declares the Koin dependency-injection modules that wire the app's services, repositories and
 * view models together. Services are built once in serviceModule, either by ServiceInjector with
 * the shared base URL or by provider definitions held in other objects. Each feature module then
 * registers its repository as a singleton over those services and its view model through Koin's
 * viewModel DSL. Every get() sits inside a definition lambda, so it is resolved only when an
 * instance is first requested. The modules therefore work only when loaded together into one Koin
 * application, and a missing definition shows up at that request rather than at startup.
 */
package com.rentera.retail.di

import android.content.Context
import com.rentera.buyerorder.recentProducts.RecentProductsViewModel
import com.rentera.retail.allProductByStatus.AllProductByStatusRepositoryImpl
import com.rentera.retail.allProductByStatus.AllProductByStatusService
import com.rentera.retail.allProductByStatus.AllProductByStatusViewModel
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.category.AvailableCategoryViewModel
import com.rentera.retail.category.AvailableCategoryWithBrandsDetailMapper
import com.rentera.retail.category.CategoryRepositoryImpl
import com.rentera.retail.category.CategoryViewModel
import com.rentera.retail.data.api.inject.ServiceInjector
import com.rentera.retail.data.db.AppDatabase
import com.rentera.retail.deliverypackage.PackageRepositoryImpl
import com.rentera.retail.deliverypackage.PackageService
import com.rentera.retail.deliverypackage.PackageViewModel
import com.rentera.retail.loanform.repository.LoanApplyRepositoryImpl
import com.rentera.retail.loanform.viewmodel.LoanApplyViewModel
import com.rentera.retail.login.LoginRepositoryImpl
import com.rentera.retail.login.LoginViewModel
import com.rentera.retail.orderdetail.OrderDetailRepositoryImpl
import com.rentera.retail.orderdetail.OrderDetailService
import com.rentera.retail.orderdetail.OrderDetailViewModel
import com.rentera.retail.orderlist.OrderListRepositoryImpl
import com.rentera.retail.orderlist.OrderListService
import com.rentera.retail.orderlist.OrderListViewModel
import com.rentera.retail.presentPoint.NotiPrizeViewModel
import com.rentera.retail.productdetail.ProductDetailRepositoryImpl
import com.rentera.retail.questionSurvey.SurveyRepositoryImpl
import com.rentera.retail.questionSurvey.SurveyService
import com.rentera.retail.questionSurvey.SurveyViewModel
import com.rentera.retail.shopbyproduct.ShopByProductRepositoryImpl
import com.rentera.retail.shopbyproduct.ShopByProductViewModel
import com.rentera.retail.shoppingcart.ShoppingCartService
import com.rentera.retail.wholesaledetail.WholesaleDetailRepositoryImpl
import com.rentera.retail.wholesaledetail.WholesaleDetailService
import com.rentera.retail.wholesaledetail.WholesaleDetailViewModel
import com.rentera.retail.wholesaleshop.WholesaleListRepositoryImpl
import com.rentera.retail.wholesaleshop.WholesaleListService
import com.rentera.retail.wholesaleshop.WholesaleListViewModel
import com.rentera.shared.utils.SharedConstants
import io.reactivex.disposables.CompositeDisposable
import com.rentera.buyerorder.recentProducts.RecentProductsRepositoryImpl as BuyerRecentProductsRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

// Top-level vals initialise in file order, so these come before the module that uses them.
private val shopByProductRepositoryDefinition: Scope.(DefinitionParameters) -> ShopByProductRepositoryImpl =
    {
        ShopByProductRepositoryImpl(get())
    }
/**
 * Each untyped get() takes its type from the matching constructor parameter, so changing a
 * parameter's type needs a definition of the new type somewhere in the loaded modules.
 */
private val shopByProductViewModelDefinition: Scope.(DefinitionParameters) -> ShopByProductViewModel =
    {
        ShopByProductViewModel(get(), get(), get())
    }

val applicationModule = module {
    // factory builds a new CompositeDisposable on every request, so each view model below gets its
    // own, and clearing one cannot dispose another screen's subscriptions.
    factory {
        CompositeDisposable()
    }
    single {
        // As a single, this one BaseViewModel is shared for the life of the Koin application
        // rather than tied to any screen.
        BaseViewModel()
    }
    single {
        // A Context definition must be present in Koin when the database is first requested;
        // single keeps one database instance for every repository that asks for it.
        AppDatabase.getDatabase(get<Context>())
    }
}

val serviceModule = module {
    // Each provider has the same Scope.(DefinitionParameters) -> T shape as the private
    // definitions above, so single treats it like an inline lambda.
    single(definition = RegisterServiceProvider)
    single(definition = LoginServiceProvider)
    single(definition = CategoryServiceProvider)
    single(definition = PackageServiceProvider)
    single(definition = ShopByProductServiceProvider)
    // The second argument is resolved by type from the container, and all four ServiceInjector
    // services share SharedConstants.BASE_URL.
    single { ServiceInjector().provideProductDetailService(SharedConstants.BASE_URL, get()) }
    single { ServiceInjector().provideShoppingCartService(SharedConstants.BASE_URL, get()) }
    single { ServiceInjector().provideShoppingHistoryService(SharedConstants.BASE_URL, get()) }
    single { ServiceInjector().provideSurveyService(SharedConstants.BASE_URL, get()) }
    single(definition = WholesaleListServiceProvider)
    single(definition = WholesaleDetailServiceProvider)
    single(definition = OrderListServiceProvider)
    single(definition = OrderDetailServiceProvider)
    single(definition = ProfileEditServiceProvider)
    single(definition = RecentProductsServiceProvider)
    single(definition = AllProductByStatusServiceProvider)
    single(definition = LoanApplyServiceProvider)
    single(definition = LoanApplyCareServiceProvider)
}
val registerModule = module {
    // Invoking the initialiser with this registers its definitions as if they were written inside
    // this module block.
    RegisterModuleInit.invoke(this)
}
val loginModel = module {
    single { LoginRepositoryImpl(get()) }
    viewModel { LoginViewModel(get(), get(), get()) }
}
val categoryModule = module {
    single { AvailableCategoryWithBrandsDetailMapper() }
    single { CategoryRepositoryImpl(get(), get()) }
    viewModel { CategoryViewModel(get(), get()) }
}
val packageModule = module {
    // The explicit type arguments pick PackageService and ShoppingCartService, which serviceModule
    // registers as singletons.
    single { PackageRepositoryImpl(get<PackageService>(), get<ShoppingCartService>()) }
    // The concrete PackageRepositoryImpl type is requested, matching the type registered on the
    // line above.
    viewModel { PackageViewModel(get<PackageRepositoryImpl>(), get<CompositeDisposable>()) }
}
val shopByProductViewModule = module {
    single(definition = shopByProductRepositoryDefinition)
    viewModel(definition = shopByProductViewModelDefinition)
}
val productDetailModule = module {
    ProductDetailModuleInit.invoke(this)
}

val shoppingCartModule = module {
    ShoppingCartModuleConfig.invoke(this)
}
val surveyModule = module {
    single { SurveyRepositoryImpl(get<SurveyService>()) }
    viewModel {
        SurveyViewModel(
            get<SurveyRepositoryImpl>(),
            get<CompositeDisposable>()
        )
    }
}
val wholesaleListModule = module {
    single { WholesaleListRepositoryImpl(get<WholesaleListService>()) }
    viewModel {
        WholesaleListViewModel(
            get<WholesaleListRepositoryImpl>(),
            get<CompositeDisposable>()
        )
    }
}
val wholesaleDetailModule = module {
    single { WholesaleDetailRepositoryImpl(get<WholesaleDetailService>()) }
    viewModel {
        WholesaleDetailViewModel(
            get<WholesaleDetailRepositoryImpl>(),
            get<CompositeDisposable>()
        )
    }
}
val orderListModule = module {
    single { OrderListRepositoryImpl(get<OrderListService>()) }
    viewModel { OrderListViewModel(get<OrderListRepositoryImpl>(), get<CompositeDisposable>()) }
}
val orderDetailModuel = module {
    single { OrderDetailRepositoryImpl(get<OrderDetailService>()) }
    viewModel { OrderDetailViewModel(get<OrderDetailRepositoryImpl>(), get<CompositeDisposable>()) }
}
val resetPasscodeModule = module {
    ResetPasscodeModuleInit.invoke(this)
}
val resetPhoneModule = module {
    ProfileEditViewModelDefinition.invoke(this)
}
val allProductByStatusModule = module {
    single { AllProductByStatusRepositoryImpl(get<AllProductByStatusService>()) }
    // ProductDetailRepositoryImpl is looked up here but not registered in this module, so a module
    // that provides it must be loaded alongside.
    viewModel {
        AllProductByStatusViewModel(
            get<ProductDetailRepositoryImpl>(), get<AllProductByStatusRepositoryImpl>(), get<CompositeDisposable>()
        )
    }
}
val availableCategoryModule = module {
    // This reuses the CategoryRepositoryImpl singleton from categoryModule, so this view model and
    // CategoryViewModel share one repository instance.
    viewModel { AvailableCategoryViewModel(get<CategoryRepositoryImpl>(), get<CompositeDisposable>()) }
}
val recentProductModule = module {
    // Definitions from the initialiser are combined with the inline ones below in the same module,
    // and the repository is referenced under its Buyer alias.
    RecentProductModuleInit.invoke(this)
    single { ServiceInjector().provideBuyerRecentProductService(SharedConstants.BASE_URL, get()) }
    single { BuyerRecentProductsRepositoryImpl(get()) }
    // Both arguments are inferred from RecentProductsViewModel's constructor parameter types.
    viewModel { RecentProductsViewModel(get(), get()) }
}
val shoppingHistoryModule = module {
    ShoppingHistoryModuleConfig.invoke(this)
}
val notiPrizeModule = module {
    viewModel { NotiPrizeViewModel(get(), get()) }
}
val loanApplyModule = module {
    // Both constructor arguments are inferred by type, so this repository depends on whichever
    // loaded definitions match them, such as the loan services from serviceModule.
    single { LoanApplyRepositoryImpl(get(), get()) }
    viewModel { LoanApplyViewModel(get(), get(), get()) }
}
