/*
 * Checks the product list screen without logging in: it lists ten rows, and tapping one starts the
 * product detail screen.
 */
package com.rentera.retail.activities

import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.productdetail.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class ProductListActivityTest : AppTest() {

    @Test
    fun itsPlaceholderRowsEachOpenTheProductDetail() {
        confirmEncoding()
        val activity = start<ProductListActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.rv_product)
        // The wait is for more than one child because the tap below goes to the child at index 1.
        waitUntil { list.childCount > 1 }
        assertEquals(10, list.adapter!!.itemCount)
        list.getChildAt(1).performClick()
        assertEquals(ProductDetailActivity::class.java.name, activity.started())
    }
}
