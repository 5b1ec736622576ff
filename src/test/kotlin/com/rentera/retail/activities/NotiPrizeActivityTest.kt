/*
 * Tests the prize-notification list: its first page in newest-first order, and paging when the
 * list end is reached. `open` logs in, builds the screen from its own intent and waits for rows.
 * `texts` gathers the text of every TextView under a view, which is how the end-of-list notice is
 * found.
 */
package com.rentera.retail.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class NotiPrizeActivityTest : AppTest() {

    private fun open(): NotiPrizeActivity {
        logIn("09420000001")
        val activity = Robolectric.buildActivity(NotiPrizeActivity::class.java,
            NotiPrizeActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        waitUntil { rows(activity).adapter!!.itemCount > 0 }
        return activity
    }

    private fun rows(activity: NotiPrizeActivity) = activity.findViewById<RecyclerView>(R.id.rvNotiPrize)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsThePrizeNotificationsNewestFirst() {
        val rv = rows(open())
        assertEquals(2, rv.adapter!!.itemCount)
        // Of the two seeded entries, the newest comes first.
        assertEquals("Umbrella redeemed for 500 points",
            rv.row(0).findViewById<TextView>(R.id.tvPresentPoints).text.toString())
    }

    @Test
    fun theListEndLoadsTheNextPageAndAnEmptyPageIsReported() {
        (1..9).forEach { n -> backend.state.table("royalty") += backend.state.table("royalty")[0].deepCopy()
            .apply { addProperty("date", "2026-10-0${n}T10:00:00.000Z") } }
        val activity = open()
        assertEquals(10, rows(activity).adapter!!.itemCount)

        activity.onListEndReach()
        waitUntil { rows(activity).adapter!!.itemCount == 11 }
        // The third load returns an empty page: the count stays at 11 and the notice text appears.
        activity.onListEndReach()
        waitUntil { "ပစ္စည်းများ ပြသရန် မရှိတော့ပါ။" in texts(activity.findViewById(android.R.id.content)) }
        assertEquals(11, rows(activity).adapter!!.itemCount)
    }
}
