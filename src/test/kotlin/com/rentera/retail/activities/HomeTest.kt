/*
 * Tests the home screen for a logged-in shop. It checks the rows its multi-type list builds and
 * the stock data Room keeps, and where each row and the cart link lead. It also covers what a
 * rejected shop sees and the loan offer made to a shop without a loan application. `home` logs a
 * shop in and starts the screen. `row` finds the first adapter item of a given class, scrolls to
 * it and returns its bound view.
 */
package com.rentera.retail.activities

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.data.api.response.OrderStatusResponse
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailActivity
import com.rentera.retail.adsdetail.AdsDetailActivity
import com.rentera.retail.allproduct.AllProductActivity
import com.rentera.retail.data.db.AppDatabase
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.latestDialog
import com.rentera.retail.login.message
import com.rentera.retail.login.press
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.newproduct.UserCategoryProductDetailActivity
import com.rentera.retail.shoppingcart.ShoppingCartActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.vos.HomeUtilListVO
import com.rentera.retail.vos.LoanProductUiVo
import com.rentera.shared.utils.SharedConstants
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import com.rentera.retail.loanform.activity.LoanApplyFormActivity
import java.time.Duration

class HomeTest : AppTest() {

    private fun home(phone: String): MainActivity {
        confirmEncoding()
        logIn(phone)
        return start()
    }

    /**
     * The adapter's `items` are the row models in display order, one per row, so their classes
     * describe the list's layout.
     */
    private fun MainActivity.rows() = findViewById<RecyclerView>(R.id.rv_main).adapter as MultiTypeAdapter

    private fun MainActivity.row(type: Class<*>): View {
        val list = findViewById<RecyclerView>(R.id.rv_main)
        // If no item has that class, indexOfFirst gives -1 and the view-holder lookup below fails
        // with a null assertion.
        val i = rows().items.indexOfFirst { type.isInstance(it) }
        list.scrollToPosition(i)
        // Scrolling only requests a layout; idling the main looper runs it, so a view holder
        // exists at that position.
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun theStockDataIsFetchedKeptInRoomAndShownAsTheHomeRows() {
        val main = home("09420000001")
        // The test waits for a loan row to be listed before it compares the full order of rows.
        waitUntil { main.rows().items.any { it is LoanProductUiVo } }
        assertEquals(listOf("AdsResponse", "RoyaltyPointListVO", "ZayPhoeListVO", "HomeUtilListVO", "Ads",
            "NewHomeProductUiVO", "PreviousUserBoughtUiVO", "LoanProductUiVo", "OrderStatusResponse", "DeliveryPackageResponse"), main.rows().items.map { it!!.javaClass.simpleName })
        assertEquals(backend.url, SharedConstants.IMAGE_URL)
        // blockingFirst reads the stock entity stored in Room, showing that the point and wallet
        // values from the backend were saved there.
        val stored = AppDatabase.getDatabase(main).stockDao.getStockEntity().blockingFirst()
        assertEquals(1200, stored.pointResponse.point)
        assertEquals(150000.0, stored.wallet!!.walletAmount, 0.0)
    }

    @Test
    fun theRowsAndToolbarLinksOpenTheirScreens() {
        val main = home("09420000001")
        waitUntil { main.rows().items.any { it is LoanProductUiVo } }
        main.row(HomeUtilListVO::class.java).findViewById<View>(R.id.cvCategory).performClick()
        assertEquals(AvailableCategoryActivity::class.java.name, main.started())
        main.row(HomeUtilListVO::class.java).findViewById<View>(R.id.cvShowAllItem).performClick()
        assertEquals(AllProductActivity::class.java.name, main.started())
        // The loan row starts the product detail screen with its key in the "pdKey" extra.
        main.row(LoanProductUiVo::class.java).performClick()
        val loan = shadowOf(main).nextStartedActivity
        assertEquals(UserCategoryProductDetailActivity::class.java.name, loan.component!!.className)
        assertEquals("loan product", loan.getStringExtra("pdKey"))
        // Clicking an ad row also saves that ad in preferences; the ads detail screen shows the ad
        // saved there.
        main.row(com.rentera.retail.data.model.Ads::class.java).performClick()
        assertEquals(AdsDetailActivity::class.java.name, main.started())
        assertEquals("Wallet top-up", PreferenceUtil.getAds()!!.title)
        // the latest order, o3, is not paid
        assertEquals(View.GONE, main.row(OrderStatusResponse::class.java).findViewById<View>(R.id.tvPaidStatus).visibility)
        main.row(OrderStatusResponse::class.java).findViewById<View>(R.id.lnToDetail).performClick()
        assertEquals(ShoppingHistoryDetailActivity::class.java.name, main.started())
        main.findViewById<View>(R.id.llcart).performClick()
        assertEquals(ShoppingCartActivity::class.java.name, main.started())
    }

    @Test
    fun aRejectedShopIsAskedToCallAndGetsNoRows() {
        confirmEncoding()
        logIn("09420000001")
        // The status is changed in the backend state after login but before the screen starts, so
        // the home request sees the rejected shop.
        backend.state.find("shops", "s1")!!.addProperty("status", "Reject")
        val main = start<MainActivity>()
        waitUntil { latestDialog() != null }
        assertEquals("This shop is Reject.", latestDialog()!!.message())
        // Pressing the dialog's button starts a dial intent, and the home list stays empty.
        latestDialog()!!.press()
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).nextStartedActivity.action)
        assertTrue(main.rows().items.isEmpty())
    }

    @Test
    fun aShopThatHasNotAppliedForALoanIsOfferedTheForm() {
        val main = home("09420000005")
        // The test first waits for the user level to be saved, then advances the main looper's
        // clock by 500 ms so that tasks posted with a delay in that span run before the dialog is
        // looked up.
        waitUntil { PreferenceUtil.userLevel != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        latestDialog()!!.findViewById<View>(R.id.btn_loanApply).performClick()
        assertEquals(LoanApplyFormActivity::class.java.name, main.started())
    }
}
