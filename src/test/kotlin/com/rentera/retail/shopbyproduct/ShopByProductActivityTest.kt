/*
 * Checks the product list of one category in ShopByProductActivity and the buy button on its rows.
 * open() starts the screen for category c1 and waits until rows are laid out, and row() then finds
 * a row by its product name. Tests press the minus, plus and buy buttons of that row and read the
 * result from PreferenceUtil or from the latest dialog.
 */
package com.rentera.retail.shopbyproduct

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.latestDialog
import com.rentera.retail.login.message
import com.rentera.retail.login.start
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class ShopByProductActivityTest : AppTest() {

    @Before
    fun loggedIn() {
        confirmEncoding()
        logIn("09420000001")
    }

    private fun open(): Pair<ShopByProductActivity, RecyclerView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShopByProductActivity::class.java).putExtra("category", "c1")
        val activity = start<ShopByProductActivity>(intent)
        val list = activity.findViewById<RecyclerView>(R.id.rv_shop_by_product)
        // Both checks are needed: the adapter can report items before the RecyclerView has laid
        // out any child views, and row() searches only laid-out children.
        waitUntil { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        return activity to list
    }

    /**
     * first throws NoSuchElementException when no laid-out row shows that name.
     */
    private fun RecyclerView.row(name: String): View = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<MMTextView>(R.id.tv_product_name).text.toString() == name }

    @Test
    fun aCategoryListsItsProductsAndBuysOne() {
        val (_, list) = open()
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.row("Mama Noodle Chicken")
        row.findViewById<View>(R.id.item_iv_minus).performClick()
        row.findViewById<View>(R.id.btn_item_buy).performClick()
        // The cart id is set only once the add-to-cart call has finished, so it is awaited before
        // the count is read.
        waitUntil { PreferenceUtil.getCartId() != null }
        assertEquals(1, PreferenceUtil.getCartNotiCount())
    }

    @Test
    fun buyingWithNoQuantityOrBeyondTheStockIsRefused() {
        val (_, list) = open()
        val row = list.row("Yum Yum Shrimp Noodle")
        repeat(3) { row.findViewById<View>(R.id.item_iv_minus).performClick() }
        row.findViewById<View>(R.id.btn_item_buy).performClick()
        // This refusal is read with no wait, so it shows on the click itself; the stock refusal
        // below is awaited instead.
        assertTrue(latestDialog()!!.message().contains("၁ခု"))
        repeat(5) { row.findViewById<View>(R.id.item_iv_plus).performClick() }
        row.findViewById<View>(R.id.btn_item_buy).performClick()
        waitUntil { latestDialog()?.message()?.contains("မလုံလောက်") == true }
    }
}
