/*
 * Base for retail fragments, with empty render hooks for an error, a loaded page of products and
 * loading that subclasses override as needed.
 */
package com.rentera.retail.activities.base

import com.rentera.retail.data.model.Product
import com.rentera.shared.base.BaseFragment

abstract class RetailBaseFragment<T> : BaseFragment() {
    open fun renderError(error: String) {
    }

    open fun renderSuccess(
        data: List<Product>,
        page: Int
    ) {
    }

    open fun renderLoading() {

    }
}
