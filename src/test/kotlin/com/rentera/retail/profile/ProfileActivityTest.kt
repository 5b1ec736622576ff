/*
 * Tests the profile screen for a logged-in shop stored with a Silver user level. open() starts the
 * screen and waits until the notification count is filled and the recent product list holds one
 * row, because both load after start. The tests check the shown shop data, click each link and
 * compare the started activity's class name, and check the dial intent of the service phone. The
 * last test saves other levels and starts a fresh screen for each.
 */
package com.rentera.retail.profile

import android.content.Intent
import android.view.View
import com.rentera.retail.AppTest
import com.rentera.retail.login.v
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.activities.QRCodeActivity
import com.rentera.retail.badin.RecentDetail
import com.rentera.retail.loanform.activity.UserProfileLevelActivity
import com.rentera.retail.loanform.model.UserLevel
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.shopping_history.detail.ShoppingHistoryDetailActivity
import com.rentera.retail.suggession.SuggessionActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.retail.wholesaleshop.ShopListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ProfileActivityTest : AppTest() {

    @Before
    fun loggedInSilverShop() {
        confirmEncoding()
        logIn("09420000001")
        // A level of type Silver; its 2 is what tv_userLevelRank is expected to show, together
        // with a visible crown.
        PreferenceUtil.saveUserLevel(UserLevel("2", "2", 500001, 2000000, "Regular buyers", "Silver"))
    }

    private fun open(): ProfileActivity {
        val activity = start<ProfileActivity>()
        // The count and the recent list load separately, so both must be ready before the screen
        // is read.
        waitUntil { activity.v<android.widget.TextView>(R.id.tvNotiCount).text.isNotEmpty() && activity.v<androidx.recyclerview.widget.RecyclerView>(R.id.rv_recent_product).adapter!!.itemCount == 1 }
        return activity
    }

    @Test
    fun homeToolbarOpensTheProfile() {
        // The home screen is built directly with Robolectric; its tvProfile entry must start
        // ProfileActivity.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.v<android.view.View>(R.id.tvProfile).performClick()
        assertEquals(ProfileActivity::class.java.name, home.started())
    }

    @Test
    fun profileShowsTheShopItsLevelCountsAndIntegrations() {
        val activity = open()
        assertEquals("Aung Store", activity.v<android.widget.TextView>(R.id.tv_retail_name).text.toString())
        assertEquals("12/KAMAYA(N)123456", activity.v<android.widget.TextView>(R.id.tv_retail_national_id).text.toString())
        assertEquals("2", activity.v<android.widget.TextView>(R.id.tv_userLevelRank).text.toString())
        assertEquals(View.VISIBLE, activity.v<android.view.View>(R.id.iv_userLevelCrown).visibility)
        assertEquals("၂", activity.v<android.widget.TextView>(R.id.tvNotiCount).text.toString())
        assertEquals("၀", activity.v<android.widget.TextView>(R.id.tvOrderCount).text.toString())
        // With one recent item present, the empty label stays hidden.
        assertEquals(View.GONE, activity.v<android.view.View>(R.id.tv_empty_by_recent_products).visibility)
        val rv = activity.v<androidx.recyclerview.widget.RecyclerView>(R.id.rv_recent_product)
        val row = rv.row(0)
        assertEquals("MTK bill payments", row.v<android.widget.TextView>(R.id.recent_title).text.toString())
        // Clicking the recent item's row starts RecentDetail.
        row.performClick()
        assertEquals(RecentDetail::class.java.name, activity.started())
    }

    @Test
    fun eachLinkOpensItsScreen() {
        val activity = open()
        // Each view is paired with the activity its click must start. The loop below clicks them
        // in turn and compares the started class name after each click.
        val links = mapOf(
            activity.v<android.view.View>(R.id.lnNavigateProfileDetail) to ProfileDetail::class.java,
            activity.v<android.view.View>(R.id.csPaymentQr) to QRCodeActivity::class.java,
            activity.v<android.widget.TextView>(R.id.tv_userLevelRank) to UserProfileLevelActivity::class.java,
            activity.v<android.view.View>(R.id.cvNotiCount) to ShopListActivity::class.java,
            activity.v<android.view.View>(R.id.profileOrderContainer) to ShoppingHistoryDetailActivity::class.java,
            activity.v<android.view.View>(R.id.llSendSuggession) to SuggessionActivity::class.java
        )
        for ((view, screen) in links) {
            view.performClick()
            assertEquals(screen.name, activity.started())
        }
        // The service phone does not start a screen of the app. The test waits until a start is
        // recorded, then takes it and checks it is an ACTION_DIAL to tel:09111222333.
        activity.v<android.view.View>(R.id.csServicePhone).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:09111222333", dial.data.toString())
    }

    @Test
    fun normalOrMissingLevelHidesTheCrown() {
        // Both a Normal level and no stored level must hide the crown and the rank; a new screen
        // is started after each level is saved.
        for (level in listOf(UserLevel(type = "Normal"), null)) {
            PreferenceUtil.saveUserLevel(level)
            val activity = start<ProfileActivity>()
            assertEquals(View.GONE, activity.v<android.view.View>(R.id.iv_userLevelCrown).visibility)
            assertEquals(View.GONE, activity.v<android.widget.TextView>(R.id.tv_userLevelRank).visibility)
        }
    }
}
