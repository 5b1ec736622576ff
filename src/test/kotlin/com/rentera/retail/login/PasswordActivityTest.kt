/*
 * Checks the passcode screen for a stored shop. Setup logs in, clears the login flag and starts
 * the screen. Each test types six digits into the picker with no button press. A match sets the
 * login flag and opens home, while a mismatch shows a toast and opens nothing.
 */
package com.rentera.retail.login

import com.example.pwview.PasswordPicker
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PasswordActivityTest : AppTest() {

    private lateinit var activity: PasswordActivity

    @Before
    fun openWithStoredShop() {
        confirmEncoding()
        logIn("09420000001")
        // The flag is cleared after logIn so that isLogin proves it was the passcode screen that
        // set it.
        PreferenceUtil.saveLogin(false)
        activity = start()
    }

    private fun type(passcode: String) = activity.findViewById<PasswordPicker>(R.id.pwPickerView).setText(passcode)

    @Test
    fun storedPasscodeLogsInAndOpensHome() {
        type("123456")
        assertTrue(PreferenceUtil.isLogin)
        assertEquals(MainActivity::class.java.name, activity.started())
    }

    @Test
    fun aStoredPasscodeWithALeadingZeroLogsIn() {
        // The passcode is stored as the number 12345, so typing 012345 checks that the leading
        // zero still matches.
        PreferenceUtil.saveUser(PreferenceUtil.getUser()!!.copy(passcode = 12345))
        type("012345")
        assertTrue(PreferenceUtil.isLogin)
    }

    @Test
    fun otherPasscodeIsRefused() {
        type("654321")
        assertFalse(PreferenceUtil.isLogin)
        assertEquals("Please check your password.", ShadowToast.getTextOfLatestToast())
        assertNull(activity.started())
    }
}
