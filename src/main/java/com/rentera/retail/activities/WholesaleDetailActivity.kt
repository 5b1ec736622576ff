/*
 * Shows wholesale products in a three-column grid, and the item callback opens the product detail
 * screen. It also sets a search field hint chosen by the device's font support. onCreate first
 * sets up the layout and toolbar, then configures the recycler view, which creates the lazy
 * adapter on its first access. Finally it writes the hint either as the Unicode string or in the
 * form converted by MMFontUtils.uni2zg.
 */
package com.rentera.retail.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.adapters.WholesaleProductListAdapter
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.viewpods.ToolbarViewPod
import com.rentera.retail.productdetail.ProductDetailActivity

class WholesaleDetailActivity : RetailBaseActivity() {

    /**
     * Lazy so that applicationContext is read only after the activity has been attached, not while
     * its fields are being initialised.
     */
    private val mAdapter by lazy {
        WholesaleProductListAdapter(applicationContext) {
            startActivity(ProductDetailActivity.newIntent(applicationContext))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wholesale_detail)
        setupToolbar()

        // setHasFixedSize tells RecyclerView that adapter content changes do not change its own
        // size, so it can skip a full relayout.
        findViewById<RecyclerView>(R.id.rv_product).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_product).layoutManager = GridLayoutManager(applicationContext, 3)
        findViewById<RecyclerView>(R.id.rv_product).adapter = mAdapter

        // Devices without Unicode Myanmar support get the Zawgyi form of the hint
        if (MMFontUtils.isSupportUnicode(applicationContext))

            findViewById<AppCompatEditText>(R.id.et_search).hint = "\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u1019\u103b\u102d\u102f\u1038\u1021\u1005\u102c\u1038\u101b\u103e\u102c\u101b\u1014\u103a"
        else

            findViewById<AppCompatEditText>(R.id.et_search).hint = MMFontUtils.uni2zg("\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u1019\u103b\u102d\u102f\u1038\u1021\u1005\u102c\u1038\u101b\u103e\u102c\u101b\u1014\u103a")
    }

    private fun setupToolbar() {
        findViewById<ToolbarViewPod>(R.id.toolbar).setOnClickBack {
            onBackPressed()
        }

    }

    companion object{
        fun newIntent(context: Context): Intent {
            return Intent(context, WholesaleDetailActivity::class.java)
        }
    }

}
