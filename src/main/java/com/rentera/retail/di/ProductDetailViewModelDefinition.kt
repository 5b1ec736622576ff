/*
 * Builds the product detail view model from the concrete product detail repository and a
 * CompositeDisposable, both looked up in Koin by type whenever this definition runs.
 */
package com.rentera.retail.di

import com.rentera.retail.productdetail.ProductDetailRepositoryImpl
import com.rentera.retail.productdetail.ProductDetailViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.definition.Definition

internal val ProductDetailViewModelDefinition: Definition<ProductDetailViewModel> =
        { ProductDetailViewModel(get<ProductDetailRepositoryImpl>(), get<CompositeDisposable>()) }
