/*
 * Builds the product detail repository, resolving its single constructor argument from Koin by the
 * inferred parameter type.
 */
package com.rentera.retail.di

import com.rentera.retail.productdetail.ProductDetailRepositoryImpl
import org.koin.core.definition.Definition

internal val ProductDetailRepositoryDefinition: Definition<ProductDetailRepositoryImpl> = { ProductDetailRepositoryImpl(get()) }
