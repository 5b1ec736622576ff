package com.rentera.retail.di

import com.rentera.retail.questionSurvey.SurveyRepositoryImpl
import com.rentera.retail.questionSurvey.SurveyService
import com.rentera.retail.questionSurvey.SurveyViewModel
import com.rentera.retail.wholesaledetail.WholesaleDetailRepositoryImpl
import com.rentera.retail.wholesaledetail.WholesaleDetailService
import com.rentera.retail.wholesaledetail.WholesaleDetailViewModel
import com.rentera.retail.wholesaleshop.WholesaleListRepositoryImpl
import com.rentera.retail.wholesaleshop.WholesaleListService
import com.rentera.retail.wholesaleshop.WholesaleListViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val surveyModule = module {
    // Registered under its concrete type, so the view model below must request
    // SurveyRepositoryImpl, not an interface; one instance is shared by every screen.
    single { SurveyRepositoryImpl(get<SurveyService>()) }
    // Each ViewModel owner gets its own view model, resolved when first requested.
    viewModel {
        SurveyViewModel(
            get<SurveyRepositoryImpl>(),
            get<CompositeDisposable>()
        )
    }
}

val wholesaleDetailModule = module {
    // The same single-repository, per-owner view model pattern applies here and in the list
    // module.
    single { WholesaleDetailRepositoryImpl(get<WholesaleDetailService>()) }
    viewModel {
        WholesaleDetailViewModel(
            get<WholesaleDetailRepositoryImpl>(),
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
