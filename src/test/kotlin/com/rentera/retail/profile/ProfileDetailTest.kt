/*
 * Tests the profile detail screen of the logged-in shop, which also has cart id c1 stored. Logout
 * must clear the login flag and the cart id, start MainActivity and finish the detail screen. A
 * MainActivity started afterwards must then lead to LoginActivity. The edit rows must each open
 * their own editing screen.
 */
package com.rentera.retail.profile

import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.retail.resetpasscode.new_ui.ResetPasswordActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.components.MMTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileDetailTest : AppTest() {

    @Before
    fun loggedIn() {
        confirmEncoding()
        logIn("09420000001")
        // Stored so the logout test can see it removed.
        PreferenceUtil.saveCartId("c1")
    }

    @Test
    fun logoutClearsTheLoginAndReturnsToTheLoginScreen() {
        val activity = start<ProfileDetail>()
        assertEquals("Aung Store", activity.findViewById<MMTextView>(R.id.tvProfileDetailName).text.toString())
        assertEquals("09420000001", activity.findViewById<MMTextView>(R.id.tvProfileDetailPhone).text.toString())
        activity.findViewById<android.view.View>(R.id.lnLogout).performClick()
        assertFalse(PreferenceUtil.isLogin)
        assertNull(PreferenceUtil.getCartId())
        assertEquals(MainActivity::class.java.name, activity.started())
        assertEquals(true, activity.isFinishing)
        // A fresh MainActivity, now logged out, starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, start<MainActivity>().started())
    }

    @Test
    fun editRowsOpenTheirScreens() {
        val activity = start<ProfileDetail>()
        val rows = mapOf(
            R.id.lnEditPassword to ResetPasswordActivity::class.java,
            R.id.lnEditPhone to PhoneNumberEditActivity::class.java,
            R.id.lnEditAddress to AddressEditActivity::class.java
        )
        // Each row is clicked in turn and the class it starts is compared by name.
        for ((id, screen) in rows) {
            activity.findViewById<android.view.View>(id).performClick()
            assertEquals(screen.name, activity.started())
        }
    }
}
