/*
 * Checks SuggessionActivity's form: filled text is sent to the backend's suggestions table and
 * answered by a dialog, while an empty form gets a field error and sends nothing.
 */
package com.rentera.retail.suggession

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rentera.retail.AppTest
import com.rentera.retail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class SuggessionActivityTest : AppTest() {

    private fun open(): SuggessionActivity {
        logIn("09420000001")
        return Robolectric.buildActivity(SuggessionActivity::class.java,
            SuggessionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
    }

    @Test
    fun aSuggestionIsSent() {
        val activity = open()
        activity.findViewById<EditText>(R.id.et_suggession).setText("More snacks, please")
        activity.findViewById<View>(R.id.btn_suggession).performClick()
        // The dialog shows once sending finishes, so the backend table is read only after it.
        waitUntil { ShadowDialog.getLatestDialog() != null }

        // single() also proves exactly one suggestion row was stored.
        assertEquals("More snacks, please", backend.state.table("suggestions").single().get("suggestion").asString)
        assertEquals("အကြံပြုချက် ပို့ပြီးပါပြီ",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun anEmptySuggestionIsRefused() {
        val activity = open()
        activity.findViewById<View>(R.id.btn_suggession).performClick()
        // The error comes from the missing_suggession string resource and is set on the click
        // itself, with no wait.
        assertEquals(activity.getString(R.string.missing_suggession),
            activity.findViewById<EditText>(R.id.et_suggession).error.toString())
        assertTrue(backend.state.table("suggestions").isEmpty())
    }
}
