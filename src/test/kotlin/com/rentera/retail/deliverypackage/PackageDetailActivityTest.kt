/*
 * Tests buying a delivery package from its detail screen. `buy` copies the seeded package with a
 * given id, opens the screen with it, taps buy, confirms the dialog and waits for loading to end.
 * With the seeded id, the package becomes the first line of a new cart. With an unknown id, a
 * dialog shows and no cart id is saved.
 */
package com.rentera.retail.deliverypackage

import android.view.View
import com.google.gson.Gson
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import com.rentera.retail.data.model.PackageData
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PackageDetailActivityTest : CartOrdersTest() {

    private fun buy(id: String) {
        logIn("09420000001")
        // deepCopy keeps the seeded package in the backend state unchanged when the id is
        // replaced.
        val json = backend.state.find("packages", "pk1")!!.deepCopy().apply { addProperty("id", id) }
        val screen = start(PackageDetailActivity::class.java, PackageDetailActivity.newIntent(app, Gson().fromJson(json, PackageData::class.java)))
        screen.findViewById<View>(R.id.btn_package_buy).performClick()
        clickDialog()
        // The loading view is hidden once the add request has been answered, whether it succeeded
        // or failed.
        waitUntil { screen.findViewById<View>(R.id.package_loading).visibility == View.GONE }
    }

    @Test
    fun aConfirmedPackageGoesIntoTheCart() {
        buy("pk1")
        val cartId = PreferenceUtil.getCartId()!!
        val line = backend.state.find("carts", cartId)!!.getAsJsonArray("items")[0].asJsonObject
        assertEquals("pk1", line.get("productid").asString)
        assertEquals(1, PreferenceUtil.getCartNotiCount())
    }

    @Test
    fun aFailedAddShowsItsDialog() {
        buy("pk-gone")
        waitUntil { dialog != null }
        assertNull(PreferenceUtil.getCartId())
    }
}
