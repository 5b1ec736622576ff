/*
 * Plugs into BaseAllProductActivity by overriding its hooks. These hooks supply the content
 * layout, observe item changes, mark when loading starts and ends, render a loaded product list
 * and react to the list end. onCreate only passes control to the base class.
 */
package com.rentera.retail.activities

import android.os.Bundle
import com.rentera.retail.BaseAllProductActivity
import com.rentera.retail.data.model.Product

class CategoryProductDetailActivity : BaseAllProductActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override var contentLayout: Int
        get() = TODO("Not yet implemented")
        set(value) {}

    override fun observerItemChange() {
        TODO("Not yet implemented")
    }

    override fun onStartLoading() {
        TODO("Not yet implemented")
    }

    override fun onEndLoading() {
        TODO("Not yet implemented")
    }

    override fun renderAllProductSuccessState(state: List<Product>) {
        TODO("Not yet implemented")
    }

    override fun onListEndReach() {
        TODO("Not yet implemented")
    }
}
