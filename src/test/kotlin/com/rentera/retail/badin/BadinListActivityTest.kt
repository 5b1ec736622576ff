/*
 * Tests the integration list and its web form screen. The list shows one seeded entry, and tapping
 * it starts RecentDetail. RecentDetail saves a cart id that also exists in the backend, and loads
 * a form URL carrying that cart id and the shop id. The screen finishes once a page has finished
 * loading twice, with the cart count at one.
 */
package com.rentera.retail.badin

import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class BadinListActivityTest : AppTest() {

    @Test
    fun theIntegrationListOpensTheWebForm() {
        logIn("09420000001")
        val activity = Robolectric.buildActivity(BadinListActivity::class.java,
            BadinListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_recent_product)
        waitUntil { rv.adapter!!.itemCount == 1 }
        val row = rv.row(0)
        assertEquals("MTK bill payments", row.findViewById<TextView>(R.id.recent_title).text.toString())
        row.performClick()
        assertEquals(RecentDetail::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWebFormStoresTheCartAndClosesWhenAPageFinishesTwice() {
        logIn("09420000001")
        val activity = Robolectric.buildActivity(RecentDetail::class.java,
            RecentDetail.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.recent_detail_view))
        // The URL is set only after the cart id is known, so its presence marks that the cart step
        // has finished.
        waitUntil { web.lastLoadedUrl != null }
        val cartId = PreferenceUtil.getCartId()!!
        // The loaded URL carries the saved cart id and shop id "s1" as query parameters.
        assertEquals("https://agent.example.com/form?cartid=$cartId&retailshopid=s1", web.lastLoadedUrl)
        assertTrue(backend.state.find("carts", cartId) != null)

        val page = web.lastLoadedUrl
        // Robolectric's WebView loads nothing, so page-finished events are sent by hand to the
        // screen's own client, twice with the same URL.
        web.webViewClient.onPageFinished(activity.findViewById(R.id.recent_detail_view), page)
        web.webViewClient.onPageFinished(activity.findViewById(R.id.recent_detail_view), page)
        assertEquals(1, PreferenceUtil.getCartNotiCount())
        assertTrue(activity.isFinishing)
    }
}
