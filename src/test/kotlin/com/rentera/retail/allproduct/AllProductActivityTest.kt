/*
 * Tests the all-products screen and defines two helpers that other tests use too. `row` finds a
 * laid-out product row by its name. `buy` opens that row's description dialog, presses minus a
 * given number of times and taps buy. Each test logs in, then `open` waits for five products and
 * lets the delayed first search settle. The tests cover adding to the cart, an add beyond stock,
 * search together with the discount dialog, and a forced update.
 */
package com.rentera.retail.allproduct

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.latestDialog
import com.rentera.retail.login.press
import com.rentera.retail.login.start
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The product rows on screen, by name. */
fun RecyclerView.row(name: String): View = (0 until childCount).map { getChildAt(it) }
    .first { it.findViewById<TextView>(R.id.tv_product_name)?.text?.toString() == name }

/** Opens the row's description dialog, sets the quantity with its minus button and buys. */
fun RecyclerView.buy(name: String, minus: Int) {
    // Tapping the row's container opens its description dialog, which is then taken as the latest
    // dialog.
    row(name).findViewById<View>(R.id.llSubProductContainer).performClick()
    val dialog = latestDialog()!!
    // The minus presses are counted, not checked against any lower bound; the dialog decides what
    // the quantity becomes.
    repeat(minus) { dialog.findViewById<View>(R.id.it_iv_minus).performClick() }
    dialog.findViewById<View>(R.id.btn_it_buy).performClick()
}

class AllProductActivityTest : AppTest() {

    /**
     * `open` sets this field, and the tests read it afterwards.
     */
    private lateinit var list: RecyclerView

    @Before
    fun loggedIn() {
        confirmEncoding()
        logIn("09420000001")
    }

    private fun open(): AllProductActivity {
        val activity = start<AllProductActivity>()
        list = activity.findViewById(R.id.rv_product)
        // Five items alone are not enough: `row` searches only children that have been laid out.
        waitUntil { list.adapter!!.itemCount == 5 && list.childCount > 1 }
        // the search box's first search starts 200 ms after the screen opens
        letLoadsEnd(quietMs = 300)
        return activity
    }

    @Test
    fun aProductIsPutInTheCartFromItsDescription() {
        open()
        list.buy("Yum Yum Shrimp Noodle", minus = 2)
        waitUntil { PreferenceUtil.getCartId() != null }
        assertEquals(1, PreferenceUtil.getCartNotiCount())
    }

    @Test
    fun moreThanTheStockIsRefusedWithADialog() {
        open()
        // With no minus presses, the first buy uses the dialog's starting quantity and fills the
        // cart with this product.
        list.buy("Yum Yum Shrimp Noodle", minus = 0)
        waitUntil { PreferenceUtil.getCartId() != null }
        list.row("Yum Yum Shrimp Noodle").findViewById<View>(R.id.llSubProductContainer).performClick()
        // Two plus presses on a second buy of the same product push the quantity past the stock,
        // so a refusal dialog is expected.
        latestDialog()!!.findViewById<View>(R.id.it_iv_plus).performClick()
        latestDialog()!!.findViewById<View>(R.id.it_iv_plus).performClick()
        latestDialog()!!.findViewById<View>(R.id.btn_it_buy).performClick()
        waitUntil { latestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains("မလုံလောက်") == true }
        // The refused add leaves the count at the one line from the first buy.
        assertEquals(1, PreferenceUtil.getCartNotiCount())
    }

    @Test
    fun aSearchListsTheMatchingProductsAndTheDiscountIconShowsTheDiscounts() {
        open()
        // Searching for "Lux" narrows the list to two rows; clearing the text brings all five
        // back.
        list.rootView.findViewById<EditText>(R.id.et_search).setText("Lux")
        waitUntil { list.adapter!!.itemCount == 2 }
        list.rootView.findViewById<EditText>(R.id.et_search).setText("")
        waitUntil { list.adapter!!.itemCount == 5 && list.childCount > 1 }
        // The discount icon opens a dialog whose promotion list holds one entry for this product.
        list.row("Mama Noodle Chicken").findViewById<View>(R.id.iv_productDiscount).performClick()
        waitUntil { latestDialog()?.findViewById<RecyclerView>(R.id.rv_promotion) != null }
        assertEquals(1, latestDialog()!!.findViewById<RecyclerView>(R.id.rv_promotion).adapter!!.itemCount)
    }

    @Test
    fun aNewerForcedVersionSendsTheShopToTheStore() {
        // The update setting is raised and made forced before the screen opens, so the version
        // check the screen runs sees it.
        backend.state.settings.getAsJsonObject("app_update").apply { addProperty("VersionCode", 5020300); addProperty("forceUpdate", true) }
        val activity = open()
        waitUntil { latestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "A new version of the app is available." }
        latestDialog()!!.press()
        // Pressing the dialog's button starts an ACTION_VIEW intent and finishes the screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }
}
