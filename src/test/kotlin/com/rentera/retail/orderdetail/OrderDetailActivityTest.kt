/*
 * Checks the order detail screens. The newer screen shows the order whose id is stored in
 * PreferenceUtil, with its number, its item rows and no discount. The older screen in activities
 * shows its rows as soon as it starts.
 */
package com.rentera.retail.orderdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class OrderDetailActivityTest : CartOrdersTest() {

    @Test
    fun theStoredOrderShowsItsItems() {
        logIn("09420000001")
        // The screen reads this stored id, so it must be saved before start.
        PreferenceUtil.saveOrderId("o2")
        val screen = start(OrderDetailActivity::class.java)
        val rows = screen.findViewById<RecyclerView>(R.id.rv_order_product)
        waitUntil { rows.adapter!!.itemCount == 2 }
        assertEquals("ORD-00002", screen.findViewById<View>(R.id.tv_order_no).texts().trim())
        assertEquals("Coca-Cola 330ml x24", rows.row(0).text(R.id.tv_product_name))
        // For order o2, the discount section stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.lv_discount).visibility)
    }

    @Test
    fun theOlderOrderDetailShowsItsRows() {
        val screen = start(com.rentera.retail.activities.OrderDetailActivity::class.java)
        // There is no wait here, so the rows must already be present when start returns.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.rv_order_product).adapter!!.itemCount)
    }
}
