/*
 * Opens the product list screen for a given list type and checks its paging. Products are counted
 * as adapter rows of view type 2. The first page holds the new products. Reaching the end adds a
 * row whose button loads all products, and buying from a row creates a cart. The loan and
 * user-bought types are opened the same way.
 */
package com.rentera.retail.newproduct

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.allproduct.row
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class UserCategoryProductDetailActivityTest : AppTest() {

    @Before
    fun loggedIn() {
        confirmEncoding()
        logIn("09420000001")
    }

    private fun open(type: String): Pair<UserCategoryProductDetailActivity, RecyclerView> {
        val activity = start<UserCategoryProductDetailActivity>(
            UserCategoryProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), type, "title"))
        val list = activity.findViewById<RecyclerView>(R.id.rvNewProducts)
        // The wait needs both data and laid-out children, so later row lookups have views to find.
        waitUntil { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        return activity to list
    }

    /**
     * Rows of any other view type are left out of the count.
     */
    private fun RecyclerView.products() = (0 until adapter!!.itemCount).count { adapter!!.getItemViewType(it) == 2 }

    @Test
    fun theNewProductsArePagedThenAllProductsFollowAndOneIsBought() {
        val (activity, list) = open("new product")
        assertEquals(2, list.products())
        val row = list.row("Yum Yum Shrimp Noodle")
        // The quantity is lowered twice before buying, and the test then checks only that a cart
        // exists and its count is 1.
        repeat(2) { row.findViewById<View>(R.id.item_iv_minus).performClick() }
        row.findViewById<View>(R.id.btn_item_buy).performClick()
        waitUntil { PreferenceUtil.getCartId() != null }
        activity.onListEndReach()
        // The end reach brings the adapter to five rows, with position 4 holding the load-all
        // button.
        waitUntil { list.adapter!!.itemCount == 5 }
        list.scrollToPosition(4)
        waitUntil { list.findViewHolderForAdapterPosition(4) != null }
        list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.btnLoadAllProduct).performClick()
        // Loading all products raises the product rows from 2 to 7.
        waitUntil { list.products() == 7 }
        assertEquals(1, PreferenceUtil.getCartNotiCount())
    }

    @Test
    fun theLoanAndOftenBoughtProductsAreListed() {
        assertEquals(2, open("loan product").second.products())
        assertTrue(open("user bought").second.products() > 0)
    }
}
