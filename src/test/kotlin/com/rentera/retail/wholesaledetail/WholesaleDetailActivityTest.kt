/*
 * Checks that the wholesale detail screen shows the wholesaler saved in preferences, lists that
 * wholesaler's products, narrows them with a search sent through the keyboard's search action, and
 * opens the product detail for a tapped row.
 */
package com.rentera.retail.wholesaledetail

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.data.model.Wholesale
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.productdetail.ProductDetailActivity
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class WholesaleDetailActivityTest : AppTest() {

    @Test
    fun theStoredWholesalersProductsAreListedSearchedAndOpened() {
        confirmEncoding()
        logIn("09420000001")
        // The screen gets its wholesaler from preferences, so it has to be saved before the
        // activity starts.
        PreferenceUtil.saveWholesale(Wholesale("w1", "No. 10, Strand Road, Yangon", "1", "images/w1.png", "GW", "Golden Wholesale"))
        val activity = start<WholesaleDetailActivity>()
        assertEquals("Golden Wholesale", activity.findViewById<TextView>(R.id.tv_whole_sale_name).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rv_product)
        // The products arrive asynchronously, so the test polls until the adapter holds the three
        // rows the backend has for this wholesaler.
        waitUntil { list.adapter!!.itemCount == 3 }
        val search = activity.findViewById<EditText>(R.id.et_search)
        search.setText("Shrimp")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // It also waits for one laid-out child, because getChildAt(0) would return null while the
        // adapter has a row that is not yet bound.
        waitUntil { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).performClick()
        assertEquals(ProductDetailActivity::class.java.name, activity.started())
        // The product detail reads the chosen product from preferences, so the tap must have
        // stored it before starting that screen.
        assertEquals("Yum Yum Shrimp Noodle", PreferenceUtil.getProduct().name)
    }
}
