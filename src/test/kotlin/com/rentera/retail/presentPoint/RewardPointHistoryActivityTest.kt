/*
 * Drives the reward-point history and reward product detail screens under Robolectric against the
 * backend state, logged in as shop 09420000001. history() builds the history activity anew on each
 * call and waits until its list holds one row. This lets a second call, made after an order, read
 * the redemption's changed status from a freshly loaded screen rather than the old list. The buy
 * test stores a merchandise record from the backend state as the chosen reward product and
 * confirms the buy dialog. It then checks the shop's points and the redeems table in that same
 * state.
 */
package com.rentera.retail.presentPoint

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.api.request.OrderRequest
import com.rentera.retail.data.api.request.UpdateItemQty
import com.rentera.retail.data.model.RewardPoint
import com.rentera.retail.shoppingcart.ShoppingCartService
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class RewardPointHistoryActivityTest : AppTest() {

    private fun history(): RecyclerView {
        val rv = Robolectric.buildActivity(RewardPointHistoryActivity::class.java,
            RewardPointHistoryActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
            .findViewById<RecyclerView>(R.id.rv_reward_point_history)
        // Waits for exactly one row, because both tests expect a single redemption for this shop;
        // any other count keeps the condition false.
        waitUntil { rv.adapter!!.itemCount == 1 }
        return rv
    }

    @Test
    fun listsTheShopsRedemptions() {
        logIn("09420000001")
        val row = history().row(0)
        assertEquals("RD-00001", row.findViewById<TextView>(R.id.reedem_no).text.toString())
        assertEquals("05-Dec-2026 10:00:00", row.findViewById<TextView>(R.id.reedem_date).text.toString())
        assertEquals("မလဲလှယ်ရသေး", row.findViewById<TextView>(R.id.reedem_status).text.toString())
        assertEquals("500 မှတ်", row.findViewById<TextView>(R.id.reedem_point).text.toString())

        // the shop's next order completes its redemptions
        val cart = GlobalContext.get().koin.get<ShoppingCartService>()
        // The item has an empty wholesale id and a zero sale price. The order goes through the
        // app's ShoppingCartService taken from Koin, not through the UI.
        val item = UpdateItemQty(wholesaleid = "", productid = "p2", saleprice = 0, qty = 1)
        // Updates shop s1's cart and uses the first emitted response's data as the order payload.
        // It blocks until the order call emits, so the next history() reads the backend as it is
        // after the order.
        cart.order(OrderRequest(cart.updateCartItemQty(CartUpdateRequest(item, "s1", null)).blockingFirst().data!!, "", 0)).blockingFirst()
        // A new activity is built, so the status comes from a reload of the history rather than
        // from the list read above.
        assertEquals("လဲလှယ်ပေးပြီး", history().row(0).findViewById<TextView>(R.id.reedem_status).text.toString())
    }

    @Test
    fun theProductDetailBuysTheStoredRewardProduct() {
        logIn("09420000001")
        // find returns the stored JSON record of merchandise m1, which Gson maps onto the
        // RewardPoint model before it is saved as the reward product the detail screen shows.
        val umbrella = Gson().fromJson(backend.state.find("merchandise", "m1"), RewardPoint::class.java)
        PreferenceUtil.saveRewardPointProduct(umbrella)
        val activity = Robolectric.buildActivity(RewardPointProductsDetailActivity::class.java,
            RewardPointProductsDetailActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        assertEquals("Umbrella", activity.findViewById<TextView>(R.id.tv_reward_point_product_detail).text.toString())

        val buy = activity.findViewById<TextView>(R.id.reward_point_product_detail_btn_buy)
        buy.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The buy button turning disabled is the signal that the redemption has finished.
        waitUntil { !buy.isEnabled }

        // 700 points must be left on shop s1. There must also be two redeems rows, one more than
        // the single redemption the history test lists for this shop.
        assertEquals(700, backend.state.find("shops", "s1")!!.get("points").asInt)
        assertEquals(2, backend.state.table("redeems").size)
        assertEquals("လက်ဆောင်လှဲလှယ်ပြီးပါပြီ။",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(buy.isEnabled)
    }
}
