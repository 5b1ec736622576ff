/*
 * Builds the profile edit repository around a ProfileEditService that Koin resolves when this
 * definition runs.
 */
package com.rentera.retail.di

import com.rentera.retail.resetpasscode.ProfileEditRepositoryImpl
import com.rentera.retail.resetpasscode.ProfileEditService
import org.koin.core.definition.Definition

internal val ProfileEditRepositoryDefinition: Definition<ProfileEditRepositoryImpl> = { ProfileEditRepositoryImpl(get<ProfileEditService>()) }
