package com.rentera.retail.service

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.rentera.retail.AppTest
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.zayphoe.loancare.LoanCareActivity
import com.rentera.zayphoe.zayphoe.activity.ZayPhoeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class FCMServiceTest : AppTest() {

    private val notifications
        get() = shadowOf(RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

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
        service.onMessageReceived(message())
        assertTrue(notifications.isEmpty())

        service.onMessageReceived(message("type" to "topup", "status" to "Approved"))
        val intent = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(ZayPhoeActivity::class.java.name in started)
    }

    @Test
    fun aCareMessageOpensLoanCare() {
        val service = Robolectric.setupService(FCMService::class.java)
        service.onMessageReceived(message("type" to "care"))
        val intents = shadowOf(notifications.single().contentIntent).savedIntents
        assertEquals(LoanCareActivity::class.java.name, intents.last().component!!.className)
    }
}
