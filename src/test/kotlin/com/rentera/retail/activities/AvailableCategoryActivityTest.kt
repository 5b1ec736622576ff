/*
 * Tests the available-category screen for a logged-in shop. The `products` helper opens the
 * category list and taps one view inside the first group row. It then starts the product screen
 * from the intent that tap fired, and waits for product rows to be laid out. One test goes through
 * a group's detail link, buys a product and checks the cart count. The other goes through a
 * category inside the group's nested list, drives a row's quantity down and checks that buying is
 * refused and no cart id is saved.
 */
package com.rentera.retail.activities

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.allproduct.buy
import com.rentera.retail.allproduct.row
import com.rentera.retail.login.latestDialog
import com.rentera.retail.login.message
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.subcategory.SubCategoryDetailProductActivity
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AvailableCategoryActivityTest : AppTest() {

    @Before
    fun loggedIn() {
        confirmEncoding()
        logIn("09420000001")
    }

    /** Opens the available categories, taps the view in the first group and follows to its product list. */
    private fun products(tap: (View) -> View): RecyclerView {
        val categories = start<AvailableCategoryActivity>()
        val list = categories.findViewById<RecyclerView>(R.id.rvAvailableCategory)
        // The seeded categories give exactly two rows, and the tap below always goes to the first
        // of them.
        waitUntil { list.childCount == 2 }
        tap(list.getChildAt(0)).performClick()
        // Robolectric does not launch a started activity by itself, so the intent is read from the
        // shadow and its screen is started here by hand.
        val intent: Intent = shadowOf(categories).nextStartedActivity
        val products = start<SubCategoryDetailProductActivity>(intent).findViewById<RecyclerView>(R.id.rvSubCategoryProducts)
        // Both conditions are needed, because `row` and `buy` search only the children laid out on
        // screen, not every adapter item.
        waitUntil { products.adapter!!.itemCount > 0 && products.childCount > 0 }
        return products
    }

    @Test
    fun aGroupOpensItsProductsUnderTheirCategoriesAndOneIsBought() {
        val products = products { it.findViewById(R.id.lnToDetail) }
        // Noodles (p1, p2) and Soft drinks (p3), each under its header
        assertEquals(5, products.adapter!!.itemCount)
        // `buy` presses the dialog's minus button 45 times before tapping buy; the cart id appears
        // only after the add request has finished.
        products.buy("Mama Noodle Chicken", minus = 45)
        waitUntil { PreferenceUtil.getCartId() != null }
        assertEquals(1, PreferenceUtil.getCartNotiCount())
    }

    @Test
    fun aCategoryWithItsBrandsOpensItsProductsAloneAndARowRefusesAQuantityOfZero() {
        // Tapping a category inside the group's nested list shows only that category's two
        // products, without the header rows the group view adds.
        val products = products { it.findViewById<RecyclerView>(R.id.rvSubCategory).getChildAt(0) }
        assertEquals(2, products.adapter!!.itemCount)
        val row = products.row("Yum Yum Shrimp Noodle")
        // Three presses on the row's own minus button, then buy; the refusal is checked through
        // the dialog text, and the cart id stays unset.
        repeat(3) { row.findViewById<View>(R.id.item_iv_minus).performClick() }
        row.findViewById<View>(R.id.btn_item_buy).performClick()
        assertTrue(latestDialog()!!.message().contains("၁ခု"))
        assertNull(PreferenceUtil.getCartId())
    }
}
