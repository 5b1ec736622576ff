/*
 * Tests the notifications screen. It covers the ids stored as read, the server backup that seeds
 * them when none are stored, and a tap that records a read both on the server and locally and then
 * opens the item's link. It also checks the home bell entry point and NotificationActivity loading
 * its link. open() creates the activity and waits for the backup state before starting it, and the
 * controller is kept so a test can pause and resume the same screen.
 */
package com.rentera.retail.wholesaleshop

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.main.StockViewModel
import com.rentera.retail.main.StockViewState
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class ShopListActivityTest : AppTest() {

    /**
     * Kept as a field so a test can pause and resume the screen that open() built.
     */
    private lateinit var controller: ActivityController<ShopListActivity>

    private fun open(): ShopListActivity {
        // The read-id backup's answer and the list's both post to one LiveData; on the paused test
        // looper the later post would replace the earlier, so the screen starts once the backup has answered.
        controller = Robolectric.buildActivity(ShopListActivity::class.java,
            ShopListActivity.newIntent(RuntimeEnvironment.getApplication())).create()
        // A provider scoped to the created activity returns the same StockViewModel instance the
        // screen uses, so the test observes the screen's own states.
        val states = ViewModelProvider(controller.get()).get(StockViewModel::class.java).viewState
        waitUntil { states.value is StockViewState.SuccessNotiBackupById }
        val activity = controller.start().postCreate(null).resume().visible().get()
        // Three rows means the whole notification list has been delivered after the backup state.
        waitUntil { activity.findViewById<RecyclerView>(R.id.rv_unread_noti).adapter!!.itemCount == 3 }
        return activity
    }

    /**
     * Reads the first three rows. Unread rows carry vp_title_unread and read rows carry vp_title,
     * so the elvis takes whichever one the row's layout has.
     */
    private fun titles(rv: RecyclerView): List<String> {
        return (0 until 3).map {
            val row = rv.row(it)
            (row.findViewById<TextView>(R.id.vp_title_unread) ?: row.findViewById(R.id.vp_title)).text.toString()
        }
    }

    @Test
    fun aTapMarksTheNotificationReadAndOpensItsLink() {
        logIn("09420000001")
        // With "n1" stored as read before the screen opens, the list treats only the other two
        // notifications as unread.
        PreferenceUtil.saveNotiId(listOf("n1"))
        val activity = open()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_unread_noti)
        assertEquals("၂ ခု မဖတ်ရသေး", activity.findViewById<TextView>(R.id.tvEndLabel).text.toString())
        assertEquals(listOf("Noodle week starts", "Your order is on its way", "Welcome"), titles(rv))

        // Row 1 is "Your order is on its way", the second title asserted above.
        rv.row(1).performClick()
        // The tap must grow shop s1's noti_backup array on the server to two ids and set the local
        // count to 1.
        waitUntil { backend.state.find("shops", "s1")!!.getAsJsonArray("noti_backup").size() == 2 && PreferenceUtil.notiCount == 1 }
        // The label is only checked after the pause and resume, and the test waits for its text to
        // reach the one-unread value.
        controller.pause().resume()
        waitUntil { activity.findViewById<TextView>(R.id.tvEndLabel).text.toString() == "၁ ခု မဖတ်ရသေး" }
        assertEquals(1, PreferenceUtil.notiCount)

        // The tapped id is appended after the id that was already stored.
        assertEquals(listOf("n1", "n2"), PreferenceUtil.notiId)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, next.component!!.className)
        // The notification's link travels to NotificationActivity as the "link" extra.
        assertEquals("https://example.com/orders", next.getStringExtra("link"))
    }

    @Test
    fun theHomeBellOpensTheNotifications() {
        logIn("09420000001")
        confirmEncoding()
        // setup() runs the home screen through create, start and resume, and the test tears it
        // down at the end.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        home.findViewById<View>(R.id.llNoti).performClick()
        assertEquals(ShopListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun withNoStoredReadIdsTheServerBackupSeedsThem() {
        logIn("09420000001")
        assertEquals("၂ ခု မဖတ်ရသေး", open().findViewById<TextView>(R.id.tvEndLabel).text.toString())
        // With nothing stored locally, the ids from the server backup, here just "n1", are saved,
        // and the label matches the case where "n1" was stored.
        assertEquals(listOf("n1"), PreferenceUtil.notiId)
    }

    @Test
    fun theNotificationScreenLoadsItsLink() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NotificationActivity::class.java)
            .putExtra("link", "https://example.com/welcome")
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        // The shadow WebView records the URL passed to loadUrl.
        assertEquals("https://example.com/welcome", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
