/*
 * Builds the register repository from a RegisterService that Koin resolves when this definition
 * runs.
 */
package com.rentera.retail.di

import com.rentera.retail.register.RegisterRepositoryImpl
import com.rentera.retail.register.RegisterService
import org.koin.core.definition.Definition

internal val RegisterRepositoryDefinition: Definition<RegisterRepositoryImpl> = { RegisterRepositoryImpl(get<RegisterService>()) }
