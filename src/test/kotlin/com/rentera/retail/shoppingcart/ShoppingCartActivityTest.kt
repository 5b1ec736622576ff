/*
 * Drives ShoppingCartActivity against the test backend. open() builds a cart from product lines,
 * starts the screen through an ActivityController and waits for its loads. Tests change
 * quantities, delete lines, apply coupons and place cash or credit orders. Results are read on
 * screen and from the backend's carts and orders, plus PreferenceUtil's cart id, item count and
 * promo code. The controller is kept so one test can recreate the activity and find its finish
 * dialog again.
 */
package com.rentera.retail.shoppingcart

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

class ShoppingCartActivityTest : CartOrdersTest() {

    /**
     * Assigned by open(); recreate() on it swaps the activity, so screen must be read again
     * afterwards.
     */
    private lateinit var controller: ActivityController<ShoppingCartActivity>
    private lateinit var screen: ShoppingCartActivity
    /**
     * Looked up on each read, so it follows screen after reassignment.
     */
    private val rows get() = screen.findViewById<RecyclerView>(R.id.rv_cart)

    /** Opens the cart of these lines, once its loads have ended; returns its id (null with no lines: the shop has no cart). */
    private fun open(vararg lines: Pair<String, Int>): String? {
        // With no lines, open() only logs in and returns null; otherwise cartOf makes the cart and
        // its id is returned.
        val cartId = if (lines.isEmpty()) { logIn("09420000001"); null } else cartOf(*lines)
        controller = Robolectric.buildActivity(ShoppingCartActivity::class.java, ShoppingCartActivity.newIntent(app)).setup()
        screen = controller.get()
        // The row count alone is not enough, since rows can appear while the loading view is still
        // up.
        waitUntil { rows.adapter!!.itemCount == lines.size && screen.findViewById<View>(R.id.loading).visibility != View.VISIBLE }
        letLoadsEnd()
        return cartId
    }

    private fun click(id: Int) = screen.findViewById<View>(id).performClick()

    /**
     * Quantities in the backend cart's item order, such as [1] after a delete, compared against
     * what was clicked.
     */
    private fun backendQuantities(cartId: String) =
        backend.state.find("carts", cartId)!!.getAsJsonArray("items").map { it.asJsonObject.get("qty").asInt }

    private fun useCoupon(code: String) {
        screen.findViewById<EditText>(R.id.edtCouponCode).setText(code)
        click(R.id.btnCouponUse)
        // Returns once any dialog is up, so callers read or press the coupon result right away.
        waitUntil { dialog != null }
    }

    @Test
    fun cartShowsItsItemsAndPlusMinusAndDeleteChangeIt() {
        val cartId = open("p2" to 1, "p6" to 1)!!
        assertEquals("ပစ္စည်း ၂ မျိုး", screen.findViewById<View>(R.id.tvTotalItemInCart).texts().trim())
        assertEquals("Yum Yum Shrimp Noodle", rows.row(0).text(R.id.tv_product_name))
        assertEquals("Umbrella", screen.findViewById<RecyclerView>(R.id.rv_prize).row(0).text(R.id.tvCartPrize))

        // delete first: a quantity change reloads the cart, and a reload's state could replace the delete's
        rows.row(1).findViewById<View>(R.id.btn_delete).performClick()
        // Presses the delete confirmation; the dialog that follows carries the result message.
        clickDialog()
        waitUntil { dialog != null }
        assertEquals("ဖျက်ပြီးပါပြီ။။", dialogMessage())
        clickDialog()
        waitUntil { rows.adapter!!.itemCount == 1 }
        // One line is left, so PreferenceUtil's cart count is 1 and the backend holds a single
        // quantity of 1.
        assertEquals(1, PreferenceUtil.getCartNotiCount())
        assertEquals(listOf(1), backendQuantities(cartId))

        rows.row(0).findViewById<View>(R.id.iv_plus).performClick()
        // Both the backend quantity and the row text, in Myanmar digits, must show 2 before moving
        // on.
        waitUntil { backendQuantities(cartId) == listOf(2) && rows.row(0).text(R.id.tv_stock_quantity).startsWith("၂") }
        letLoadsEnd()
        // Minus from 2 brings both sides back to 1.
        rows.row(0).findViewById<View>(R.id.iv_minus).performClick()
        waitUntil { backendQuantities(cartId) == listOf(1) && rows.row(0).text(R.id.tv_stock_quantity).startsWith("၁") }
    }

    @Test
    fun minusStopsAtOneAndDeletingTheLastItemEmptiesTheCart() {
        val cartId = open("p2" to 1)!!
        // At quantity 1, minus changes nothing in the backend.
        rows.row(0).findViewById<View>(R.id.iv_minus).performClick()
        waitUntil { true }
        assertEquals(listOf(1), backendQuantities(cartId))

        rows.row(0).findViewById<View>(R.id.btn_delete).performClick()
        clickDialog()
        waitUntil { dialog != null }
        clickDialog()
        waitUntil { rows.adapter!!.itemCount == 0 }
        // the package points answer after the list
        letLoadsEnd()
        // With no lines left, the empty view shows and both the item list and the total sheet are
        // hidden.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llCartEmptyView).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llShoppingItem).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnSheetTotalPrice).visibility)
    }

    @Test
    fun aCouponAboveItsMinimumIsStoredShownOnTheNextVisitAndCanBeRemoved() {
        open("p3" to 2)
        useCoupon("SAVE5000")
        assertEquals("SAVE5000", PreferenceUtil.getPromoCode()!!.promocode)
        clickDialog()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cvCouponInfo).visibility)

        screen.finish()
        // A fresh screen shows the coupon again from the code kept in PreferenceUtil.
        screen = start(ShoppingCartActivity::class.java, ShoppingCartActivity.newIntent(app))
        waitUntil { screen.findViewById<View>(R.id.cvCouponInfo).visibility == View.VISIBLE }
        assertEquals("SAVE5000", screen.findViewById<View>(R.id.tvCouponCodeName).texts().trim())

        // Removing the coupon clears PreferenceUtil at once, with no wait.
        click(R.id.ivDeleteCoupon)
        assertNull(PreferenceUtil.getPromoCode())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cvCouponInfo).visibility)
    }

    @Test
    fun aCouponBelowItsMinimumOrUsedUpIsRefused() {
        open("p2" to 1)
        // A single p2 stays under SAVE5000's minimum, which two p3 reach in the test above.
        useCoupon("SAVE5000")
        assertEquals("ဘောင်ချာကုဒ်သုံးရန် ငွေအမောင့်် မပြည့််မီပါ။", dialogMessage())
        assertNull(PreferenceUtil.getPromoCode())
        clickDialog()
        useCoupon("USEDUP")
        assertEquals("ဤဘောင်ချာကုဒ်အား သတ်မှတ်အကြိမ်ရေထိ အသုံးပြုပြီးပါပြီ။", dialogMessage())
        assertNull(PreferenceUtil.getPromoCode())
    }

    @Test
    fun theDeliveryFeeBreakdownListsTheWeightCharges() {
        open("p3" to 2, "p2" to 1)
        click(R.id.ivInfoDeliveryFee)
        // Of the two products only one line appears in the breakdown: the p3 line with quantity 2.
        waitUntil { dialog?.findViewById<RecyclerView>(R.id.rv_deliveryFee)?.adapter?.itemCount == 1 }
        val fee = dialog!!.findViewById<RecyclerView>(R.id.rv_deliveryFee).row(0)
        assertEquals("Coca-Cola 330ml x24", fee.text(R.id.tvItemName))
        assertEquals("၂ x ", fee.text(R.id.tvQty))
        assertEquals("၅၀၀", fee.text(R.id.tvItemPrice))
    }

    @Test
    fun aCashOrderIsPlacedAndTheCartIsCleared() {
        open("p2" to 1)
        // Read before ordering, since a placed order clears it.
        val cartId = PreferenceUtil.getCartId()!!
        click(R.id.btn_cash_order)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cvShoppingReceipt).visibility)
        assertEquals("လက်ငင်းငွေသား", screen.findViewById<View>(R.id.tvReceiptTitle).texts().trim())
        click(R.id.btn_order)
        clickDialog()
        waitUntil { screen.supportFragmentManager.fragments.any { it is com.rentera.retail.dialog.OrderFinishDialog } }
        // The order clears the cart on both sides: PreferenceUtil has no cart id and the backend
        // no longer has the cart.
        assertNull(PreferenceUtil.getCartId())
        assertNull(backend.state.find("carts", cartId))
        val order = backend.state.orders.last()
        // A cash order records a care amount of 0.
        assertEquals(0, order.get("care_amount").asInt)
        dialog!!.findViewById<View>(R.id.btnOrderFinish).performClick()
        waitUntil { screen.isFinishing }
    }

    @Test
    fun theFinishDialogOutlivesARotationAndStillClosesTheCart() {
        open("p2" to 1)
        click(R.id.btn_cash_order)
        click(R.id.btn_order)
        clickDialog()
        waitUntil { screen.supportFragmentManager.fragments.any { it is com.rentera.retail.dialog.OrderFinishDialog } }
        // recreate builds a new activity instance; the finish dialog fragment is restored into its
        // fragment manager, and single() requires exactly one.
        controller.recreate()
        screen = controller.get()
        val finish = screen.supportFragmentManager.fragments.filterIsInstance<com.rentera.retail.dialog.OrderFinishDialog>().single()
        finish.dialog!!.findViewById<View>(R.id.btnOrderFinish).performClick()
        waitUntil { screen.isFinishing }
    }

    @Test
    fun aCreditOrderVerifiesTheStoredCouponFirst() {
        open("p3" to 2)
        useCoupon("SAVE5000")
        clickDialog()
        click(R.id.btn_credit_order)
        assertEquals("ခေါက်ပြန်ပေး", screen.findViewById<View>(R.id.tvReceiptTitle).texts().trim())
        click(R.id.btn_order)
        clickDialog()
        waitUntil { screen.supportFragmentManager.fragments.any { it is com.rentera.retail.dialog.OrderFinishDialog } }
        val order = backend.state.orders.last()
        assertEquals("SAVE5000", order.get("promocode").asString)
        // The credit order keeps the coupon code and records a care amount of 37430, and the
        // stored coupon is cleared afterwards.
        assertEquals(37430, order.get("care_amount").asInt)
        assertNull(PreferenceUtil.getPromoCode())
    }

    @Test
    fun anEmptyCartIsNotOrdered() {
        // No lines, so the shop has no cart at all.
        open()
        val orders = backend.state.orders.size
        click(R.id.btn_order)
        // After the first dialog is pressed, the latest dialog holds the refusal, and the backend
        // order count stays the same.
        clickDialog()
        assertEquals("Please add item to your order list.", dialogMessage())
        assertEquals(orders, backend.state.orders.size)
    }

    @Test
    fun customerServiceOpensTheDialer() {
        open()
        click(R.id.tvCallService)
        val dial = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL opens the dialer with the service number filled in, not a direct call.
        assertEquals("tel:09000000000", dial.dataString)
    }
}
