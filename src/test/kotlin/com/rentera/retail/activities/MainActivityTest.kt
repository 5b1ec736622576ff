/*
 * Checks that a launch with no logged-in user starts the login screen and finishes the home
 * screen.
 */
package com.rentera.retail.activities

import com.rentera.retail.AppTest
import com.rentera.retail.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {

    @Test
    fun newUserLandsOnTheLoginScreen() {
        // Only onCreate runs here; the redirect and the finish both happen within it.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }
}
