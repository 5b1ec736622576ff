/*
 * Pairs a singleton profile edit repository with the reset passcode view model that consumes it.
 */
package com.rentera.retail.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal val ResetPasscodeModuleInit: Module.() -> Unit = {
    single(definition = ProfileEditRepositoryDefinition)
    viewModel(definition = ResetPasscodeViewModelDefinition)
}
