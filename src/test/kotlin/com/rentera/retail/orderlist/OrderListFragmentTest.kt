/*
 * Hosts the order list fragment in a bare FragmentActivity and checks how it loads. open logs in,
 * can set the shop's status and message on the backend, then attaches the fragment. After that the
 * first page loads, list ends append further pages, a rejected shop gets its message with a call
 * button, and a tap stores the order id before opening its detail. The older list screen is
 * checked on its own.
 */
package com.rentera.retail.orderlist

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import com.rentera.retail.activities.OrderListActivity
import com.rentera.retail.orderdetail.OrderDetailActivity
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OrderListFragmentTest : CartOrdersTest() {

    private lateinit var host: FragmentActivity
    private lateinit var fragment: OrderListFragment
    /**
     * This is a getter, so it looks up the list in whichever host open created last.
     */
    private val rows get() = host.findViewById<RecyclerView>(R.id.rv_order)

    private fun open(status: String? = null) {
        logIn("09420000001")
        // The status is set before the fragment attaches, so the fragment's first load already
        // sees it.
        status?.let { backend.state.find("shops", "s1")!!.apply { addProperty("status", it); addProperty("verifymessage", "Call us please.") } }
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = OrderListFragment.newInstance()
        // commitNow attaches the fragment at once, so its views exist when open returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun theFirstPageLoadsAndATapOpensTheOrder() {
        open()
        waitUntil { rows.adapter!!.itemCount == 3 }
        assertEquals("ORD-00003", rows.row(0).text(R.id.tv_order_no))
        rows.row(0).performClick()
        assertEquals("o3", PreferenceUtil.getOrderId())
        assertEquals(OrderDetailActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun theEndOfTheListAppendsTheNextPage() {
        val seeded = backend.state.orders.first()
        // Nine copies of the first order with new ids bring the total to 12: the 3 seeded plus 9.
        // That fills a first page of 10 and leaves 2 for the next page.
        repeat(9) { n -> backend.state.orders += seeded.deepCopy().apply { addProperty("id", "ox$n") } }
        open()
        waitUntil { rows.adapter!!.itemCount == 10 }
        fragment.onListEndReach()
        waitUntil { rows.adapter!!.itemCount == 12 }
        // A third request finds no more orders, so the count stays at 12.
        fragment.onListEndReach()
        waitUntil { true }
        assertEquals(12, rows.adapter!!.itemCount)
    }

    @Test
    fun aRejectedShopIsShownItsMessageWithACallButton() {
        open("Reject")
        waitUntil { dialog != null }
        assertEquals("Call us please.", dialogMessage())
        clickDialog()
        assertEquals(Intent.ACTION_DIAL, shadowOf(host).nextStartedActivity.action)
    }

    @Test
    fun theOlderOrderListShowsItsRows() {
        val screen = start(OrderListActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_order)
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("အကြွေး", list.row(0).text(R.id.tv_order_status))
    }
}
