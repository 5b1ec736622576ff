/*
 * Covers the products screen of one past order. open() logs in, passes the order id with the order
 * date read from the backend, and waits for the list to fill. Tests check the row layout: title,
 * products, an optional lost-items section and a price summary. They pay an unpaid order through a
 * dialog that leads to QRCodeActivity, and open the delivery-fee breakdown from the summary row.
 */
package com.rentera.retail.shopping_history.detail

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import com.rentera.retail.activities.QRCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ShoppingHistoryDetailProductsActivityTest : CartOrdersTest() {

    private lateinit var screen: ShoppingHistoryDetailProductsActivity
    private val rows get() = screen.findViewById<RecyclerView>(R.id.rvShoppingHistoryDetailProducts)

    /**
     * Calling it again, as one test does, logs in anew and replaces screen with a fresh activity.
     */
    private fun open(orderId: String) {
        logIn("09420000001")
        val date = backend.state.find("orders", orderId)!!.get("orderdate").asString
        screen = start(ShoppingHistoryDetailProductsActivity::class.java, ShoppingHistoryDetailProductsActivity.newIntent(app, orderId, date))
        waitUntil { rows.adapter!!.itemCount > 0 }
    }

    @Test
    fun anUnpaidOrderShowsItsProductsAndIsPaidThroughTheQrScreen() {
        open("o2")
        // title, two products, price summary
        assertEquals(4, rows.adapter!!.itemCount)
        assertEquals("Coca-Cola 330ml x24", rows.row(1).text(R.id.tvProductName))
        val payNow = screen.findViewById<View>(R.id.btn_payNow)
        assertEquals(View.VISIBLE, payNow.visibility)

        payNow.performClick()
        // Submitting with no payment way chosen only shows a toast; the same dialog stays in use
        // for the clicks that follow.
        dialog!!.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("ငွေပေးချေရန် အချက်အလက်များဖြည့်ပါ။", ShadowToast.getTextOfLatestToast())
        dialog!!.findViewById<View>(R.id.cardCash).performClick()
        dialog!!.findViewById<EditText>(R.id.et_amount).setText("1000")
        dialog!!.findViewById<View>(R.id.btnSubmit).performClick()
        // 1,000 in cash and the rest of the 36,927 left (goods with commission, delivery, weight and tax) from the wallet
        waitUntil { backend.state.find("orders", "o2")!!.get("paid_amount").asInt == 36927 }
        // peekNextStartedActivity waits without consuming the intent, so nextStartedActivity below
        // still returns it.
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(QRCodeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun lostItemsComeUnderTheirOwnTitle() {
        val order = backend.state.find("orders", "o1")!!
        // deepCopy puts a separate copy of the first item into "lost", so the items array and the
        // lost array share no JsonObject.
        order.add("lost", com.google.gson.JsonArray().apply { add(order.getAsJsonArray("items")[0].deepCopy()) })
        open("o1")
        // title, one product, lost title, the lost product, price summary
        assertEquals(5, rows.adapter!!.itemCount)
        // Index 2 is the lost title, right after the title and the single product of o1.
        assertEquals("ပျောက်/ပျက် | ၁ခု", rows.row(2).text(R.id.tv_itemTitle))
        assertEquals("Mama Noodle Chicken", rows.row(3).text(R.id.tvProductName))
    }

    @Test
    fun theWeightChargeOpensItsBreakdownAndAPaidOrderHasNoPayButton() {
        open("o2")
        // Row 3 is the price summary of o2, after its title and two products.
        rows.row(3).findViewById<View>(R.id.ivInfoDeliveryFee).performClick()
        waitUntil { dialog?.findViewById<RecyclerView>(R.id.rv_deliveryFee)?.adapter?.itemCount == 2 }
        open("o1")
        // o1 is a paid order, so its screen hides the pay button.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_payNow).visibility)
    }
}
