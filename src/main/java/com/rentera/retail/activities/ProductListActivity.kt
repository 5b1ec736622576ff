/*
 * Shows the products in a two-column grid and opens the product detail screen when an item is
 * tapped. onCreate inflates the layout and wires the toolbar's back button to the back action. It
 * then binds the product list to the recycler view, attaching a click listener to each item view.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.productdetail.ProductDetailActivity
import com.rentera.retail.vos.ProductVO
import com.rentera.shared.rvset.SmartRecyclerView
import com.rentera.shared.utils.bind
import com.rentera.shared.viewpods.ToolbarViewPod

class ProductListActivity : RetailBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list)
        setupToolbar()

        findViewById<SmartRecyclerView>(R.id.rv_product)
            .bind(data = ProductVO.getList(), layout = R.layout.list_item_product) { _, _ ->
                // Receiver is the item view
                setOnClickListener {
                    // Every item opens the same detail screen, because the intent carries only the
                    // context and no position or product.
                    startActivity(ProductDetailActivity.newIntent(applicationContext))
                }
            }
            .layoutManager(GridLayoutManager(applicationContext, 2))
    }

    private fun setupToolbar() {
        findViewById<ToolbarViewPod>(R.id.toolbar).setOnClickBack {
            onBackPressed()
        }
    }

    companion object{
        fun newIntent(context: Context): Intent {
            return Intent(context, ProductListActivity::class.java)
        }
    }

}
