/*
 * Declares the register repository and the register view model each as a single instance.
 */
package com.rentera.retail.di

import org.koin.core.module.Module

internal val RegisterModuleInit: Module.() -> Unit = {
    single(definition = RegisterRepositoryDefinition)
    single(definition = RegisterViewModelDefinition)
}
