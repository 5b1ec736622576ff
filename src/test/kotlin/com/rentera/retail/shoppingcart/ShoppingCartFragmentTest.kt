/*
 * Hosts the older ShoppingCartFragment in a bare FragmentActivity with the app theme and a
 * BadgeDrawable. The first test drives plus, delete and order on its list while reading the
 * backend cart and orders. The second test checks that the list fills again after the host is
 * recreated.
 */
package com.rentera.retail.shoppingcart

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.badge.BadgeDrawable
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

class ShoppingCartFragmentTest : CartOrdersTest() {

    @Test
    fun theOlderCartChangesQuantitiesDeletesAndOrders() {
        val cartId = cartOf("p2" to 1, "p6" to 1)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // BadgeDrawable.create reads theme attributes from its context, so the theme is set before
        // it.
        host.setTheme(R.style.AppTheme)
        val badge = BadgeDrawable.create(host)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ShoppingCartFragment.newInstance(badge)).commitNow()
        val rows = host.findViewById<RecyclerView>(R.id.rv_cart)
        waitUntil { rows.adapter!!.itemCount == 2 }

        rows.row(0).findViewById<View>(R.id.iv_plus).performClick()
        waitUntil { backend.state.find("carts", cartId)!!.getAsJsonArray("items")[0].asJsonObject.get("qty").asInt == 2 }
        // This list shows a plain "2", not the Myanmar digits the activity's rows use.
        assertEquals("2", rows.row(0).text(R.id.tv_stock_quantity))
        letLoadsEnd()

        rows.row(1).findViewById<View>(R.id.btn_delete).performClick()
        clickDialog()
        // The delete also updates the badge handed to the fragment, down to 1.
        waitUntil { dialog?.isShowing == true && badge.number == 1 }
        clickDialog()
        waitUntil { rows.adapter!!.itemCount == 1 }

        host.findViewById<View>(R.id.btn_order).performClick()
        waitUntil { PreferenceUtil.getCartId() == null }
        assertNull(backend.state.find("carts", cartId))
        // The order is placed for shop s1, and the cart is gone from both PreferenceUtil and the
        // backend.
        assertEquals("s1", backend.state.orders.last().get("retailshopid").asString)
    }

    @Test
    fun theCartIsShownAgainWhenItsHostIsRecreated() {
        cartOf("p2" to 1)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // Here the theme is set before setup, so the activity's views inflate with it.
        controller.get().setTheme(R.style.AppTheme)
        controller.setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ShoppingCartFragment.newInstance(BadgeDrawable.create(controller.get()))).commitNow()
        // The fragment is restored into the new activity, and its list loads the cart again.
        controller.recreate()
        val rows = controller.get().findViewById<RecyclerView>(R.id.rv_cart)
        waitUntil { rows.adapter!!.itemCount == 1 }
    }
}
