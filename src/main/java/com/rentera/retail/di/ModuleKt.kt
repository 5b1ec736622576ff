package com.rentera.retail.di

import com.rentera.retail.category.AvailableCategoryWithBrandsDetailMapper
import com.rentera.retail.category.CategoryRepositoryImpl
import com.rentera.retail.category.CategoryViewModel
import com.rentera.retail.loanform.repository.LoanApplyRepositoryImpl
import com.rentera.retail.loanform.viewmodel.LoanApplyViewModel
import com.rentera.retail.login.LoginRepositoryImpl
import com.rentera.retail.login.LoginViewModel
import com.rentera.retail.presentPoint.NotiPrizeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val categoryModule = module {
    single { AvailableCategoryWithBrandsDetailMapper() }
    // Each get() is resolved by type when the instance is first requested, so a missing definition
    // fails then, not when the module loads.
    single { CategoryRepositoryImpl(get(), get()) }
    // viewModel gives each owner its own instance, while single is shared app-wide.
    viewModel { CategoryViewModel(get(), get()) }
}

val loanApplyModule = module {
    single { LoanApplyRepositoryImpl(get(), get()) }
    viewModel { LoanApplyViewModel(get(), get(), get()) }
}

val loginModel = module {
    single { LoginRepositoryImpl(get()) }
    viewModel { LoginViewModel(get(), get(), get()) }
}


val notiPrizeModule = module {
    viewModel { NotiPrizeViewModel(get(), get()) }
}
