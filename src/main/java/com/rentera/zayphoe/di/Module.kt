package com.rentera.zayphoe.di

import com.rentera.shared.utils.SharedConstants
import com.rentera.zayphoe.di.inject.ServiceInjector
import com.rentera.zayphoe.easypay.api.BillerDetailService
import com.rentera.zayphoe.easypay.api.EasyPayHistoryService
import com.rentera.zayphoe.easypay.api.EasyPayService
import com.rentera.zayphoe.easypay.repository.BillerDetailRepositoryImpl
import com.rentera.zayphoe.easypay.repository.EasyPayHistoryRepositoryImpl
import com.rentera.zayphoe.easypay.repository.EasyPayRepositoryImpl
import com.rentera.zayphoe.easypay.viewmodel.BillerDetailViewModel
import com.rentera.zayphoe.easypay.viewmodel.EasyPayHistoryViewModel
import com.rentera.zayphoe.easypay.viewmodel.EasyPayViewModel
import com.rentera.zayphoe.loancare.LoanCareService
import com.rentera.zayphoe.loancare.repository.LoanCareRepositoryImpl
import com.rentera.zayphoe.loancare.viewmodel.LoanCareViewModel
import com.rentera.zayphoe.zayphoe.api.ZayPhoeService
import com.rentera.zayphoe.zayphoe.api.ZayPhoeTopupService
import com.rentera.zayphoe.zayphoe.repository.ZayPhoeRepositoryImpl
import com.rentera.zayphoe.zayphoe.repository.ZayPhoeTopupRepositoryImpl
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeTopupViewModel
import com.rentera.zayphoe.zayphoe.viewmodel.ZayPhoeViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val applicationModule = module {

    /**
     * Providing a new [CompositeDisposable] on every request.
     */
    factory<CompositeDisposable> {
        CompositeDisposable()
    }

}


/**
 * Service module to provide service into our viewmodel.
 */
val serviceModule = module {

    /**
     * Providing [EasyPayService] or API of EasyPay.
     */
    single {
        ServiceInjector().provideEasyPayService(SharedConstants.BASE_URL, get())
    }

    /**
     * Providing [EasyPayHistoryService] or API of EasyPay History.
     */
    single {
        ServiceInjector().provideEasyPayHistoryService(SharedConstants.BASE_URL, get())
    }

    /**
     * Providing [BillerDetailService] or API of Biller Detail.
     */
    single {
        ServiceInjector().provideBillerDetailService(SharedConstants.BASE_URL, get())
    }

    /**
     * Providing [ZayPhoeService] or API of ZayPhoe.
     */
    single {
        ServiceInjector().provideZayPhoeService(SharedConstants.BASE_URL, get())
    }

    /**
     * Providing [LoanCareService] or API of LoanCare.
     */
    single {
        ServiceInjector().provideLoanCareService(SharedConstants.BASE_URL + "care/", get())
    }

    /**
     * Providing [ZayPhoeTopupService] or API of Topup.
     */
    single {
        ServiceInjector().provideTopupService(SharedConstants.BASE_URL, get())
    }
}


/**
 * View model module to provide viewmodel into our UIs.
 */
val easyPayModule = module {

    /**
     * Providing [EasyPayViewModel] data
     */
    single {
        EasyPayRepositoryImpl(get())
    }

    /**
     * Providing [EasyPayViewModel] ui.
     */
    viewModel {
        EasyPayViewModel(get(), get())
    }
}

/**
 * View model module to provide [EasyPayHistoryViewModel].
 */
val easyPayHistoryModule = module {

    /**
     * Providing [EasyPayHistoryViewModel] data.
     */
    single {
        EasyPayHistoryRepositoryImpl(get())
    }

    /**
     * Providing [EasyPayHistoryViewModel] ui.
     */
    viewModel {
        EasyPayHistoryViewModel(get(), get())
    }
}


/**
 * View model module to provide [BillerDetailViewModel].
 */
val billerDetailModule = module {

    /**
     * Providing [BillerDetailViewModel] data.
     */
    single {
        BillerDetailRepositoryImpl(get())
    }

    /**
     * Providing [BillerDetailViewModel] ui.
     */
    viewModel {
        BillerDetailViewModel(get(), get())
    }
}

/**
 * View model module to provide [ZayPhoeViewModel].
 */
val zayPhoeModule = module {

    /**
     * Providing [ZayPhoeViewModel] data.
     */
    single {
        ZayPhoeRepositoryImpl(get())
    }

    /**
     * Providing [ZayPhoeViewModel] ui.
     */
    viewModel {
        ZayPhoeViewModel(get(), get())
    }
}

/**
 * View model module to provide [LoanCareViewModel].
 */
val loanCareModule = module {

    /**
     * Providing [LoanCareViewModel] data.
     */
    single {
        LoanCareRepositoryImpl(get(), get())
    }

    /**
     * Providing [LoanCareViewModel] ui.
     */
    viewModel {
        LoanCareViewModel(get(), get())
    }
}

/**
 * View model module to provide [ZayPhoeTopupViewModel].
 */
val topUpModule = module {

    /**
     * Providing [ZayPhoeTopupRepositoryImpl] data.
     */
    single {
        ZayPhoeTopupRepositoryImpl(get())
    }

    /**
     * Providing [ZayPhoeTopupViewModel] ui.
     */
    viewModel {
        ZayPhoeTopupViewModel(get(), get())
    }
}
