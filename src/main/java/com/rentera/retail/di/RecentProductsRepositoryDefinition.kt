/*
 * Builds the recent products repository around a RecentProductsService that Koin resolves when
 * this definition runs.
 */
package com.rentera.retail.di

import com.rentera.retail.badin.RecentProductsRepositoryImpl
import com.rentera.retail.badin.RecentProductsService
import org.koin.core.definition.Definition

internal val RecentProductsRepositoryDefinition: Definition<RecentProductsRepositoryImpl> = { RecentProductsRepositoryImpl(get<RecentProductsService>()) }
