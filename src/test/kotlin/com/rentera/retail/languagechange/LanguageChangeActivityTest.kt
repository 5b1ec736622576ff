/*
 * Checks the text encoding choice screen by going through login. With no confirmed encoding, login
 * forwards to the choice screen and finishes. Tapping a card and applying stores whether Unicode
 * fonts are used and returns to login, which then stops forwarding. The second test seeds each
 * stored value with confirmEncoding and applies without a tap, so the ticked card carries the
 * stored value through.
 */
package com.rentera.retail.languagechange

import com.rentera.retail.AppTest
import com.rentera.retail.login.v
import com.rentera.retail.R
import com.rentera.retail.login.LoginActivity
import com.rentera.retail.login.confirmEncoding
import com.rentera.retail.login.start
import com.rentera.retail.login.started
import com.rentera.shared.utils.MMFontUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LanguageChangeActivityTest : AppTest() {

    /**
     * This is resolved on each access rather than captured once, so it follows the application of
     * the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun unconfirmedEncodingLeadsFromLoginToTheChoiceWhichIsStoredForTheFonts() {
        val login = start<LoginActivity>()
        assertEquals(LanguageChangeActivity::class.java.name, login.started())
        assertTrue(login.isFinishing)

        val activity = start<LanguageChangeActivity>()
        activity.v<android.view.View>(R.id.card_zg).performClick()
        activity.v<android.view.View>(R.id.btn_apply).performClick()
        // Choosing the card_zg card and applying stores a non-Unicode choice.
        assertFalse(MMFontUtils.isSupportUnicode(context))
        assertEquals(LoginActivity::class.java.name, activity.started())
        // Once confirmed, login opens without asking again.
        assertEquals(null, start<LoginActivity>().started())

        // A new screen still lets the choice be switched after it has been confirmed.
        val again = start<LanguageChangeActivity>()
        again.v<android.view.View>(R.id.card_uni).performClick()
        again.v<android.view.View>(R.id.btn_apply).performClick()
        assertTrue(MMFontUtils.isSupportUnicode(context))
    }

    @Test
    fun applyWithoutATapKeepsTheTickedChoice() {
        // Both values run in one test, and confirmEncoding overwrites the stored value before each
        // round, so the second round does not rest on the first.
        for (unicode in listOf(true, false)) {
            confirmEncoding(unicode)
            val activity = start<LanguageChangeActivity>()
            // The Unicode tick is visible exactly when the stored value is Unicode, so the false
            // round also checks that it is hidden.
            assertEquals(unicode, activity.v<android.view.View>(R.id.iv_uni_check).isShown)
            activity.v<android.view.View>(R.id.btn_apply).performClick()
            assertEquals(unicode, MMFontUtils.isSupportUnicode(context))
        }
    }
}
