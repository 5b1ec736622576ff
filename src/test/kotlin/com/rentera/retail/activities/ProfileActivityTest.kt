/*
 * Tests the profile screen for a logged-in shop. It shows the shop's name and the stored user's
 * address, and its suggestion entry starts the survey. Logging out clears the login flag and
 * starts the home screen.
 */
package com.rentera.retail.activities

import android.view.View
import android.widget.TextView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.questionSurvey.SurveyActivity
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The older profile screen, started by its intent alone. */
class ProfileActivityTest : AppTest() {

    @Test
    fun showsTheShopAndLogsOut() {
        confirmEncoding()
        logIn("09420000001")
        val activity = start<ProfileActivity>()
        assertEquals("Aung Store", activity.findViewById<TextView>(R.id.tv_retail_name).text.toString())
        // The address is compared with the stored user rather than a fixed text, so the check
        // follows whatever the login saved.
        assertEquals(PreferenceUtil.user!!.address, activity.findViewById<TextView>(R.id.tv_retail_address).text.toString())
        activity.findViewById<View>(R.id.ll_sugession).performClick()
        assertEquals(SurveyActivity::class.java.name, activity.started())
        // Logout starts MainActivity; with no user logged in, that screen moves on to login, as
        // MainActivityTest shows.
        activity.findViewById<View>(R.id.ll_logout).performClick()
        assertFalse(PreferenceUtil.isLogin)
        assertEquals(MainActivity::class.java.name, activity.started())
    }
}
