package com.rentera.retail.di

import android.content.Context
import com.rentera.retail.allProductByStatus.AllProductByStatusRepositoryImpl
import com.rentera.retail.allProductByStatus.AllProductByStatusService
import com.rentera.retail.allProductByStatus.AllProductByStatusViewModel
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.category.AvailableCategoryViewModel
import com.rentera.retail.category.CategoryRepositoryImpl
import com.rentera.retail.data.db.AppDatabase
import com.rentera.retail.productdetail.ProductDetailRepositoryImpl
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val applicationModule = module {
    // A factory gives every injection its own CompositeDisposable, so a view model that clears its
    // disposables never cancels another's subscriptions.
    factory {
        CompositeDisposable()
    }
    single {
        BaseViewModel()
    }
    // Koin resolves Context only if it was registered at start-up; without it, the first request
    // for AppDatabase fails.
    single {
        AppDatabase.getDatabase(get<Context>())
    }
}

val serviceModule = module {
    // Runs the definition block with this module as receiver, so its entries register here.
    serviceModuleDefinition.invoke(this)
}
val registerModule = module {
    registerModuleDefinition.invoke(this)
}
val loginModel = module {
    loginModelDefinition.invoke(this)
}
val categoryModule = module {
    categoryModuleDefinition.invoke(this)
}
val packageModule = module {
    packageModuleDefinition.invoke(this)
}
val shopByProductViewModule = module {
    shopByProductViewModuleDefinition.invoke(this)
}
val productDetailModule = module {
    productDetailModuleDefinition.invoke(this)
}

val shoppingCartModule = module {
    shoppingCartModuleDefinition.invoke(this)
}
val surveyModule = module {
    surveyModuleDefinition.invoke(this)
}
val wholesaleListModule = module {
    wholesaleListModuleDefinition.invoke(this)
}
val wholesaleDetailModule = module {
    wholesaleDetailModuleDefinition.invoke(this)
}
val orderListModule = module {
    orderListModuleDefinition.invoke(this)
}
val orderDetailModuel = module {
    orderDetailModuelDefinition.invoke(this)
}
val resetPasscodeModule = module {
    resetPasscodeModuleDefinition.invoke(this)
}
val resetPhoneModule = module {
    resetPhoneModuleDefinition.invoke(this)
}
val allProductByStatusModule = module {
    // The service, ProductDetailRepositoryImpl and CategoryRepositoryImpl are not defined in these
    // two modules. A loaded module must provide them, or resolution fails when the view model is
    // created.
    single { AllProductByStatusRepositoryImpl(get<AllProductByStatusService>()) }
    viewModel {
        AllProductByStatusViewModel(
            get<ProductDetailRepositoryImpl>(), get<AllProductByStatusRepositoryImpl>(), get<CompositeDisposable>()
        )
    }
}
val availableCategoryModule = module {
    viewModel { AvailableCategoryViewModel(get<CategoryRepositoryImpl>(), get<CompositeDisposable>()) }
}
val recentProductModule = module {
    recentProductModuleDefinition.invoke(this)
}
val shoppingHistoryModule = module {
    shoppingHistoryModuleDefinition.invoke(this)
}
val notiPrizeModule = module {
    notiPrizeModuleDefinition.invoke(this)
}
val loanApplyModule = module {
    loanApplyModuleDefinition.invoke(this)
}
