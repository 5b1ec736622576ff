/*
 * Tests the product detail screen against the backend, logged in as shop 09420000001 after
 * confirmEncoding. productsFrom fetches products over HTTP and parses them with the app's response
 * model. open stores the first match in PreferenceUtil and starts the screen that reads it. Each
 * test then presses the plus and buy controls and checks the stored cart id, the cart count, the
 * recent list or the refusal dialog.
 */
package com.rentera.retail.productdetail

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.data.api.response.AllProductResponse
import com.rentera.retail.data.model.Product
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.latestDialog
import com.rentera.retail.login.message
import com.rentera.retail.login.start
import com.rentera.retail.utils.PreferenceUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The products the backend replacement lists for a search in township 11, as the app parses them. */
fun productsFrom(url: String, search: String): List<Product> {
    // Township 11 and page 1 are fixed, and the search term is put into the query exactly as
    // given.
    val body = OkHttpClient().newCall(Request.Builder().url("${url}services/availableproducts?townshipid=11&page=1&searchkey=$search").build())
        .execute().body!!.string()
    return Gson().fromJson(body, AllProductResponse::class.java).data
}

class ProductDetailActivityTest : AppTest() {

    @Before
    fun loggedIn() {
        confirmEncoding()
        logIn("09420000001")
    }

    private fun open(search: String): ProductDetailActivity {
        // first() throws NoSuchElementException when the search matches no product.
        PreferenceUtil.saveToProduct(productsFrom(backend.url, search).first())
        return start()
    }

    @Test
    fun buyingPutsTheStoredProductInTheCartAndTheRecentList() {
        val activity = open("Chicken")
        assertEquals("Mama Noodle Chicken", activity.findViewById<TextView>(R.id.tv_product_name).text.toString())
        // The refused zero-quantity case below shows the quantity starts at zero, so two presses
        // make it two. The expected cart count is still 1.
        activity.findViewById<View>(R.id.iv_plus).performClick()
        activity.findViewById<View>(R.id.iv_plus).performClick()
        activity.findViewById<View>(R.id.btn_buy).performClick()
        // A stored cart id marks the add-to-cart call as done.
        waitUntil { PreferenceUtil.getCartId() != null }
        assertEquals(1, PreferenceUtil.getCartNotiCount())
        assertTrue(PreferenceUtil.getRecentProduct()!!.any { it.name == "Mama Noodle Chicken" })
    }

    @Test
    fun aQuantityOfZeroIsRefused() {
        open("Chicken").findViewById<View>(R.id.btn_buy).performClick()
        // With no plus press the quantity stays zero; the dialog text is matched by a fragment,
        // not in full.
        assertTrue(latestDialog()!!.message().contains("၁ခု"))
        assertNull(PreferenceUtil.getCartId())
    }

    @Test
    fun moreThanTheStockIsRefusedWithADialog() {
        val activity = open("Shrimp")
        // Five units exceed the Shrimp product's stock in the backend. The refusal arrives later
        // as a dialog, and the cart count stays 0.
        repeat(5) { activity.findViewById<View>(R.id.iv_plus).performClick() }
        activity.findViewById<View>(R.id.btn_buy).performClick()
        waitUntil { latestDialog()?.message()?.contains("မလုံလောက်") == true }
        assertEquals(0, PreferenceUtil.getCartNotiCount())
    }
}
