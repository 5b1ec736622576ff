package com.rentera.retail.shopping_history.detail

import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import com.rentera.retail.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ShoppingHistoryDetailActivityTest : CartOrdersTest() {

    private lateinit var screen: ShoppingHistoryDetailActivity
    private val rows get() = screen.findViewById<RecyclerView>(R.id.rvShoppingHistoryDetail)

    private fun open() {
        logIn("09420000001")
        screen = start(ShoppingHistoryDetailActivity::class.java, ShoppingHistoryDetailActivity.newIntent(app))
        // chart, ordering title and o3, completed title, o2 and o1
        waitUntil { rows.adapter!!.itemCount == 6 }
    }

    @Test
    fun theHistoryShowsOrdersInProgressAndCompletedOnesAndARowOpensItsProducts() {
        open()
        assertEquals("ORD-00003", rows.row(2).text(R.id.tvOrderId))
        assertEquals("ORD-00002", rows.row(4).text(R.id.tvOrderId))
        rows.row(4).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ShoppingHistoryDetailProductsActivity::class.java.name, next.component!!.className)
        assertEquals("o2", next.getStringExtra(ShoppingHistoryDetailProductsActivity.ORDER_ID_KEY))
        // a profile opened after the history shows the count of orders in progress that it received
        assertEquals("၁", start(ProfileActivity::class.java).findViewById<TextView>(R.id.tvOrderCount).text.toString())
    }

    @Test
    fun theCompletedFilterAndPagingKeepTheListRight() {
        open()
        val spinner = rows.row(3).findViewById<Spinner>(R.id.spinner_data)
        // The spinner's own first selection, on its first layout, is skipped; then "credit" is chosen.
        waitUntil { true }
        spinner.setSelection(1)
        rows.row(3)
        waitUntil { rows.adapter!!.itemCount == 5 }
        assertEquals("ORD-00002", rows.row(4).text(R.id.tvOrderId))
        screen.onListEndReach()
        waitUntil { true }
        assertEquals(5, rows.adapter!!.itemCount)
    }

    @Test
    fun aFilterWithNoOrdersKeepsTheFilterRow() {
        backend.state.find("orders", "o1")!!.addProperty("paid_amount", 0)
        open()
        val spinner = rows.row(3).findViewById<Spinner>(R.id.spinner_data)
        waitUntil { true }
        spinner.setSelection(2)
        // chart, ordering title and o3, and the completed title with its filter
        waitUntil { rows.adapter!!.itemCount == 4 }
        assertEquals(2, rows.row(3).findViewById<Spinner>(R.id.spinner_data).selectedItemPosition)
    }
}
