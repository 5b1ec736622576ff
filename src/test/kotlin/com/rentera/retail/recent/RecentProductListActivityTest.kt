/*
 * Saves the products the backend returns for a Noodle search as the recently viewed list, opens
 * the list screen and checks that both appear. Clicking the first row must store that product and
 * start ProductDetailActivity.
 */
package com.rentera.retail.recent

import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.productdetail.ProductDetailActivity
import com.rentera.retail.productdetail.productsFrom
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class RecentProductListActivityTest : AppTest() {

    @Test
    fun theRecentlyViewedProductsAreListedAndOneOpensItsDetail() {
        confirmEncoding()
        logIn("09420000001")
        PreferenceUtil.saveRecentProduct(productsFrom(backend.url, "Noodle"))
        val activity = start<RecentProductListActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.rv_recent_product)
        // Waits for laid-out children, because the click below needs a row view; the Noodle search
        // gives two items.
        waitUntil { list.childCount > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        assertEquals(ProductDetailActivity::class.java.name, activity.started())
        assertEquals("Mama Noodle Chicken", PreferenceUtil.getProduct().name)
    }
}
