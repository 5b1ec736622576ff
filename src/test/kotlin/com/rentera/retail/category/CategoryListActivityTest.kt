/*
 * Checks that the category list for the logged-in shop shows three categories. Tapping the first
 * one starts the shop-by-product screen with that category's id in its "category" extra.
 */
package com.rentera.retail.category

import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.shopbyproduct.ShopByProductActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CategoryListActivityTest : AppTest() {

    @Test
    fun theTownshipsCategoriesAreListedAndOneOpensItsProducts() {
        confirmEncoding()
        logIn("09420000001")
        val activity = start<CategoryListActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.rv_category)
        // The wait covers both items and laid-out children, because the tap below goes to child 0.
        waitUntil { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ShopByProductActivity::class.java.name, next.component!!.className)
        assertEquals("c1", next.getStringExtra("category"))
    }
}
