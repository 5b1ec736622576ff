/*
 * Tests the delivery package list: paging over more packages than one page holds, the subscribed
 * package shown as the title, and a row opening the detail screen with its package. It also checks
 * that the home screen's package row leads to this list. The first test reads the subscribed
 * package straight from the backend with `call`; the second takes the intent fired by the home
 * screen's click.
 */
package com.rentera.retail.deliverypackage

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rentera.retail.CartOrdersTest
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.data.api.response.DeliveryPackageResponse
import com.rentera.retail.data.model.PackageData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PackageListActivityTest : CartOrdersTest() {

    @Test
    fun packagesPageWithoutRepeatsUnderTheSubscribedHeader() {
        logIn("09420000001")
        val seeded = backend.state.table("packages").first()
        // Ten copies with new ids are added to the seeded packages. The first page shows 11 rows,
        // and the next page brings the total to 13.
        repeat(10) { n -> backend.state.table("packages") += seeded.deepCopy().apply { addProperty("id", "pkx$n") } }
        // Gson turns the backend's JSON into the response type that the screen's newIntent takes.
        val subscribed = Gson().fromJson(call("GET", "services/subscribed_deliverypackage?id=s1"), DeliveryPackageResponse::class.java)
        val screen = start(PackageListActivity::class.java, PackageListActivity.newIntent(app, subscribed))
        val rows = screen.findViewById<RecyclerView>(R.id.rv_package)
        waitUntil { rows.adapter!!.itemCount == 11 }
        assertEquals(subscribed.data!!.title, screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        screen.onListEndReach()
        waitUntil { rows.adapter!!.itemCount == 13 }

        // The row at position 1 holds the seeded package pk1, which must reach the detail screen
        // through the PACKAGE extra.
        rows.row(1).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PackageDetailActivity::class.java.name, next.component!!.className)
        assertEquals("pk1", (next.getSerializableExtra(PackageDetailActivity.PACKAGE) as PackageData).id)
    }

    @Test
    fun theHomePackageRowOpensTheListWithTheSubscribedPackage() {
        logIn("09420000001")
        confirmEncoding()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get().findViewById<RecyclerView>(R.id.rv_main)
        // Each check advances the main looper by 100 ms. The wait ends once the home list has
        // items and a lnToDetail view is present in it.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            home.adapter!!.itemCount > 0 && home.row(0).let { home.findViewById<View>(R.id.lnToDetail) != null }
        }
        // the package row ends the home list
        home.scrollToPosition(home.adapter!!.itemCount - 1)
        // Idling runs the layout the scroll requested, so the last position has a bound view
        // holder.
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewHolderForAdapterPosition(home.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.lnToDetail).performClick()
        val next = shadowOf(controller.get()).nextStartedActivity
        controller.pause().stop().destroy()
        assertEquals(PackageListActivity::class.java.name, next.component!!.className)
        val screen = start(PackageListActivity::class.java, next)
        // The title comes from the subscribed package in the seed data, passed along by the home
        // row's intent.
        assertEquals("10 deliveries", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
