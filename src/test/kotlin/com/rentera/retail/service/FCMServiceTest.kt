/*
 * Tests how FCMService handles new tokens and incoming data messages. Messages carry only a data
 * map, notifications are read back through the shadow NotificationManager, and the PendingIntent
 * of the one posted notification is unpacked to see which activity it starts. The top-up test
 * follows that intent into MainActivity, both on creation and through onNewIntent. The care test
 * first resets the wallet module's user id and restarts Koin and the Application, so the message
 * is handled as on a fresh process.
 */
package com.rentera.retail.service

import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.zayphoe.R
import com.rentera.zayphoe.ZayPhoeTest
import com.rentera.zayphoe.loancare.LoanCareActivity
import com.rentera.zayphoe.utils.AppConstants
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class FCMServiceTest : ZayPhoeTest() {

    /**
     * Recomputed on each read, so it reflects every notification posted so far in the test.
     */
    private val notifications
        get() = shadowOf(RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * The sender string only fills the builder's required argument; with no pairs the data map is
     * empty.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("shop@fcm.googleapis.com").setData(mapOf(*data)).build()

    @Test
    fun aNewTokenIsStored() {
        Robolectric.setupService(FCMService::class.java).onNewToken("token-1")
        assertEquals("token-1", PreferenceUtil.getNotiToken())
    }

    @Test
    fun aTopUpMessageOpensTheWalletThroughTheHomeScreen() {
        logIn("09420000001")
        val service = Robolectric.setupService(FCMService::class.java)
        // A message with no data posts no notification.
        service.onMessageReceived(message())
        assertTrue(notifications.isEmpty())

        service.onMessageReceived(message("type" to "order"))
        service.onMessageReceived(message("type" to "topup", "status" to "Approved"))
        // single() fails unless exactly one notification is listed after both the order and the
        // top-up messages.
        val intent = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        // Drains every activity the home screen started during create; the sequence stops at the
        // first null.
        val started = generateSequence { shadowOf(home.get()).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(ZayPhoeActivity::class.java.name in started)
        // with the home open, the notification's intent is delivered to it
        home.newIntent(intent)
        assertEquals(ZayPhoeActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
        settle()
    }

    @Test
    fun aCareMessageOpensLoanCareOnTheAppsStart() {
        logIn("09420000001")
        // the app's process starts from the notification: the wallet module holds no shop yet
        AppConstants.USER_ID = ""
        // Clears Koin's global context before the Application's onCreate is called again; Koin
        // refuses to start while a context is already running.
        stopKoin()
        RuntimeEnvironment.getApplication().onCreate()

        val service = Robolectric.setupService(FCMService::class.java)
        service.onMessageReceived(message("type" to "care"))
        // The PendingIntent holds several intents; LoanCareActivity is the last one, the activity
        // that ends up on top.
        val intents = shadowOf(notifications.single().contentIntent).savedIntents
        assertEquals(LoanCareActivity::class.java.name, intents.last().component!!.className)
        assertEquals(View.VISIBLE, open<LoanCareActivity>(intents.last()).visibility(R.id.toolbar_amount))
    }
}
