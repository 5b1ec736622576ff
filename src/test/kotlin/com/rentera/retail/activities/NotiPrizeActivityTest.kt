package com.rentera.retail.activities

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class NotiPrizeActivityTest : AppTest() {

    @Test
    fun listsThePrizeNotificationsNewestFirst() {
        logIn("09420000001")
        val activity = Robolectric.buildActivity(NotiPrizeActivity::class.java,
            NotiPrizeActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rvNotiPrize)
        waitUntil { rv.adapter!!.itemCount > 0 }
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals("Umbrella redeemed for 500 points",
            rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvPresentPoints).text.toString())
    }
}
