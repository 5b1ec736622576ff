/*
 * Registers the profile edit view model by hand rather than through the DSL. A lambda builds the
 * view model from the repository and a CompositeDisposable, and invoke declares that lambda in a
 * module as an unqualified factory flagged as a view model.
 */
package com.rentera.retail.di

import com.rentera.retail.profileedit.ProfileEditViewModel
import com.rentera.retail.resetpasscode.ProfileEditRepositoryImpl
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ProfileEditViewModelFactory: Definition<ProfileEditViewModel> =
        { ProfileEditViewModel(get<ProfileEditRepositoryImpl>(), get<CompositeDisposable>()) }

internal object ProfileEditViewModelDefinition : Function1<Module, Unit> {

  override fun invoke(module: Module) {
    val definition : Function2<Scope, DefinitionParameters, ProfileEditViewModel> = ProfileEditViewModelFactory
    // Unqualified factory definition in the root scope, flagged as a view model
    val rootScopeDefinition : BeanDefinition<ProfileEditViewModel> =
        BeanDefinition(null, null, ProfileEditViewModel::class)
    rootScopeDefinition.definition = definition
    // Factory kind reruns the lambda on every lookup, so each request gets a new view model.
    rootScopeDefinition.kind = Kind.Factory
    // With override false, this definition may not replace an existing one for the same type.
    val options : Options = Options(override = false)
    module.declareDefinition(rootScopeDefinition, options)
    rootScopeDefinition.setIsViewModel()
  }
}
