package com.rentera.retail.di

import com.rentera.retail.profileedit.ProfileEditViewModel
import com.rentera.retail.resetpasscode.ProfileEditRepositoryImpl
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.definition.Definition

/**
 * Resolves only when ResetPasscodeModuleInit is loaded, since that module registers
 * ProfileEditRepositoryImpl.
 */
internal val ProfileEditViewModelDefinition: Definition<ProfileEditViewModel> =
        { ProfileEditViewModel(get<ProfileEditRepositoryImpl>(), get<CompositeDisposable>()) }
