/*
 * Exercises the phone login screen against the backend's shops. A known active shop is stored with
 * its notification token and notifications, then sent to the passcode screen. Shops in other
 * statuses get a dialog whose button dials the office. Unknown phones, an unreachable server and
 * an empty phone each stop with nothing stored. login is the shared path, and the encoding is
 * confirmed before each test so login does not divert to the language choice.
 */
package com.rentera.retail.login

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.rentera.backend.BackendServer
import com.rentera.retail.AppTest
import com.rentera.retail.R
import com.rentera.retail.register.RegisterActivity
import com.rentera.retail.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginActivityTest : AppTest() {

    @Before
    fun encoding() = confirmEncoding()

    /**
     * This returns right after the click, so each caller waits for its own result.
     */
    private fun login(phone: String): LoginActivity {
        val activity = start<LoginActivity>()
        activity.v<android.widget.EditText>(R.id.et_phone).setText(phone)
        activity.v<android.view.View>(R.id.btn_login).performClick()
        return activity
    }

    @Test
    fun registeredShopIsStoredWithItsTokenAndNotificationsThenAsksThePasscode() {
        // The token is saved before login so the test can check it on the backend's shop row.
        PreferenceUtil.saveNotiToken("token-1")
        val activity = login("09420000001")
        waitUntil { PreferenceUtil.notiId.isNotEmpty() && PreferenceUtil.notiCount > 0 }
        assertEquals("s1", PreferenceUtil.user!!.id)
        assertEquals(PasswordActivity::class.java.name, activity.started())
        assertEquals(PreferenceUtil.notiToken, backend.state.find("shops", "s1")!!.get("token").asString)
        assertEquals(listOf("n1"), PreferenceUtil.notiId)
        // Notifications addressed to s1 or to no shop (a null or empty id) are counted, then one
        // is taken off; for example, four such notifications give 3, which must equal the stored
        // count.
        val unread = backend.state.table("notifications")
            .count { it.get("retailshopid")?.takeIf { v -> !v.isJsonNull }?.asString.orEmpty().let { s -> s.isEmpty() || s == "s1" } } - 1
        assertEquals(unread, PreferenceUtil.notiCount)
    }

    @Test
    fun pendingRejectedOrSuspendedShopIsLedToTheOfficePhone() {
        // Each round dismisses its dialog, so the next round's wait only passes on a new dialog.
        for (phone in listOf("09420000002", "09420000003", "09420000004")) {
            val activity = login(phone)
            waitUntil { latestDialog()?.isShowing == true }
            assertNull(PreferenceUtil.user)
            latestDialog()!!.press(DialogInterface.BUTTON_POSITIVE)
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val dial = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:09111222333", dial.data.toString())
            latestDialog()!!.dismiss()
        }
    }

    @Test
    fun unknownPhoneGetsItsDialogAndNoScreen() {
        val activity = login("09999999999")
        waitUntil { latestDialog()?.isShowing == true }
        latestDialog()!!.press()
        assertFalse(latestDialog()!!.isShowing)
        assertNull(activity.started())
        assertNull(PreferenceUtil.user)
    }

    @Test
    fun unreachableServerShowsTheErrorAndStoresNothing() {
        // Stopping the backend makes the request fail, and backend is reassigned to a fresh server
        // once the checks are done.
        backend.stop()
        val activity = login("09420000001")
        waitUntil { latestDialog()?.isShowing == true }
        assertNull(PreferenceUtil.user)
        assertNull(activity.started())
        backend = BackendServer.start()
    }

    @Test
    fun emptyPhoneIsRefusedWithTheFocus() {
        val activity = login("")
        waitUntil { true }
        assertTrue(activity.v<android.widget.EditText>(R.id.et_phone).hasFocus())
        // The loading view stays hidden, so no request was started.
        assertEquals(View.GONE, activity.v<android.view.View>(R.id.loading).visibility)
        assertNull(latestDialog())
        assertNull(activity.started())
    }

    @Test
    fun registerLinkOpensTheRegistration() {
        val activity = start<LoginActivity>()
        activity.v<android.view.View>(R.id.tv_register).performClick()
        // The link opens registration at once, with no network wait.
        assertEquals(RegisterActivity::class.java.name, activity.started())
    }
}
