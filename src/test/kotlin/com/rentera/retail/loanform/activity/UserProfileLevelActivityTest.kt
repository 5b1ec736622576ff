/*
 * Checks the user level ladder. A level saved with PreferenceUtil before the screen starts sets
 * the header's rank, points label and progress bar. The list then shows three levels, each row
 * with an icon for reached or locked.
 */
package com.rentera.retail.loanform.activity

import android.widget.ImageView
import com.rentera.retail.AppTest
import com.rentera.retail.login.v
import com.rentera.retail.R
import com.rentera.retail.loanform.model.UserLevel
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UserProfileLevelActivityTest : AppTest() {

    @Test
    fun ladderShowsTheLevelsReachedAndLocked() {
        confirmEncoding()
        logIn("09420000001")
        // The level is saved before start so that it is already in place when the screen opens.
        PreferenceUtil.saveUserLevel(UserLevel("2", "2", 500001, 2000000, "Regular buyers", "Silver"))
        val activity = start<UserProfileLevelActivity>()
        // The wait ends only once all three ladder rows are in the adapter.
        waitUntil { activity.v<androidx.recyclerview.widget.RecyclerView>(R.id.rv_userLevel).adapter!!.itemCount == 3 }
        assertEquals("Aung Store", activity.v<android.widget.TextView>(R.id.tvUserName).text.toString())
        assertEquals(activity.getString(R.string.user_level_rank, "2"), activity.v<android.widget.TextView>(R.id.tvUserLevel).text.toString())
        assertEquals("၂/၃", activity.v<android.widget.TextView>(R.id.tvLevelPoint).text.toString())
        // Progress is 1 out of a max of 3, one below the rank of 2 shown in the header.
        assertEquals(1, activity.v<android.widget.ProgressBar>(R.id.pgUserLevel).progress)
        assertEquals(3, activity.v<android.widget.ProgressBar>(R.id.pgUserLevel).max)
        val rv = activity.v<androidx.recyclerview.widget.RecyclerView>(R.id.rv_userLevel)
        // Each row is read by position, and Robolectric's drawable shadow gives back the resource
        // id its icon was created from.
        val icons = (0 until 3).map {
            val row = rv.row(it)
            shadowOf(row.findViewById<ImageView>(R.id.iv_userLevelPosition).drawable).createdFromResId
        }
        // The first two rows show active icons, the first one bronze, and the third row shows the
        // lock.
        assertEquals(listOf(R.drawable.ic_active_userlevel_bronze, R.drawable.ic_active_userlevel, R.drawable.ic_lock_userlevel), icons)
    }
}
