/*
 * Covers the reward points screen against the backend's shops and merchandise. open logs a shop
 * in, saves a local point count and waits for the rows: row 0 is the points box and later rows are
 * products. A redemption goes through a row's button and an appcompat confirmation, after which
 * the backend's points and the stored points are compared. Other tests cover reaching the screen
 * from home, too few points on the server, hidden buttons, paging and the history box.
 */
package com.rentera.retail.presentPoint

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.activities.NotiPrizeActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RewardPointActivityTest : AppTest() {

    /**
     * The local points are saved before the screen is built, so they are in place when it reads
     * them.
     */
    private fun open(phone: String, storedPoints: Int): RewardPointActivity {
        logIn(phone)
        PreferenceUtil.saveRewardPoint(storedPoints)
        val activity = Robolectric.buildActivity(
            RewardPointActivity::class.java, RewardPointActivity.newIntent(RuntimeEnvironment.getApplication())
        ).setup().get()
        // A missing adapter counts as 0, so the wait goes on until more than the points row
        // exists.
        waitUntil { rows(activity).adapter?.itemCount ?: 0 > 1 }
        return activity
    }

    private fun rows(activity: RewardPointActivity) = activity.findViewById<RecyclerView>(R.id.rv_reward_point_products)

    private fun row(activity: RewardPointActivity, position: Int): View = rows(activity).row(position)

    private fun shop(id: String) = backend.state.find("shops", id)!!

    private fun latestMessage() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Row 1 is the first product, and the positive button of its confirmation sends the
     * redemption.
     */
    private fun redeemFirstProduct(activity: RewardPointActivity) {
        row(activity, 1).findViewById<View>(R.id.ctnSubmitChangePresent).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theHomePointsRowOpensTheRewards() {
        logIn("09420000001")
        confirmEncoding()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        val rv = home.findViewById<RecyclerView>(R.id.rv_main)
        waitUntil {
            // The home list is measured and laid out by hand, 20000 px tall, so the row holding
            // lnChangePresent gets a view.
            rv.measure(0, 0); rv.layout(0, 0, 1080, 20000)
            home.findViewById<View>(R.id.lnChangePresent) != null
        }
        home.findViewById<View>(R.id.lnChangePresent).performClick()
        assertEquals(RewardPointActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun redeemsAProductAndRefreshesThePoints() {
        val activity = open("09420000001", 1200)
        assertEquals("၁၂၀၀", row(activity, 0).findViewById<TextView>(R.id.tvPresentPoint).text.toString())
        assertEquals("Umbrella", row(activity, 1).findViewById<TextView>(R.id.tv_reward_point_name).text.toString())

        redeemFirstProduct(activity)
        // The drop from 1200 to 700 must show both locally and on the backend's shop row.
        waitUntil { PreferenceUtil.getRewardPoint() == 700 }

        assertEquals(700, shop("s1").get("points").asInt)
        assertEquals("လက်ဆောင်လှဲလှယ်ပြီးပါပြီ။", latestMessage())
        assertEquals("၇၀၀", row(activity, 0).findViewById<TextView>(R.id.tvPresentPoint).text.toString())
    }

    @Test
    fun tooFewPointsOnTheServerGetTheNotice() {
        val activity = open("09420000001", 1200)
        // Only the backend's points drop to 100. The local 1200 still shows the button, so the
        // refusal comes from the server.
        shop("s1").addProperty("points", 100)

        redeemFirstProduct(activity)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains("မလုံလောက်") == true }

        assertEquals(100, shop("s1").get("points").asInt)
        // The local points keep their 1200 after the refusal.
        assertEquals(1200, PreferenceUtil.getRewardPoint())
    }

    @Test
    fun productsAboveTheStoredPointsHaveNoRedeemButton() {
        val activity = open("09420000005", 30)
        // With 30 stored points, the first product's redeem button is hidden.
        assertEquals(View.GONE, row(activity, 1).findViewById<View>(R.id.ctnSubmitChangePresent).visibility)
    }

    /**
     * Collects the text of every TextView under a view, depth first, so a message can be found
     * wherever the layout puts it.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theListEndLoadsTheNextPageAndAnEmptyPageIsReported() {
        (4..12).forEach { n -> backend.state.table("merchandise") += backend.state.find("merchandise", "m3")!!.deepCopy()
            .apply { addProperty("id", "m$n"); addProperty("name", "Gift $n") } }
        val activity = open("09420000001", 1200)
        assertEquals(11, rows(activity).adapter!!.itemCount)

        activity.onListEndReach()
        waitUntil { rows(activity).adapter!!.itemCount == 13 }
        activity.onListEndReach()
        // The second end reach finds no products, and the notice appears in the layout rather than
        // as a new row.
        waitUntil { "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။" in texts(activity.findViewById(R.id.reward_point_layout)) }
        assertEquals(13, rows(activity).adapter!!.itemCount)
    }

    @Test
    fun theHistoryBoxOpensThePrizeNotifications() {
        val activity = open("09420000001", 1200)
        // The history box is in the points row, row 0.
        row(activity, 0).findViewById<View>(R.id.rtHistoryRewardPoint).performClick()
        assertEquals(NotiPrizeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
