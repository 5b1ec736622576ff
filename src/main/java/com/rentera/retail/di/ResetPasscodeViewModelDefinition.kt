/*
 * Builds the reset passcode view model on the same ProfileEditRepositoryImpl type that the profile
 * edit view model uses, plus a CompositeDisposable resolved from Koin.
 */
package com.rentera.retail.di

import com.rentera.retail.resetpasscode.ProfileEditRepositoryImpl
import com.rentera.retail.resetpasscode.ResetPasscodeViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.definition.Definition

internal val ResetPasscodeViewModelDefinition: Definition<ResetPasscodeViewModel> =
        { ResetPasscodeViewModel(get<ProfileEditRepositoryImpl>(), get<CompositeDisposable>()) }
