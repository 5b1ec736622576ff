/*
 * Receives Firebase Cloud Messaging events: a refreshed token is stored through PreferenceUtil,
 * and each message that carries a non-empty data map becomes one system notification.
 * onMessageReceived picks the tap target from the data "type" key and stores it in the shared
 * pendingIntent field. It then makes sure channel "101" exists on Android 8.0 and later. Finally
 * it builds the notification on that channel, using the title and body from the message's
 * notification part.
 */
package com.rentera.retail.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.rentera.retail.R
import com.rentera.retail.activities.MainActivity
import com.rentera.retail.utils.AppConstants
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.zayphoe.loancare.LoanCareActivity
import timber.log.Timber

class FCMService : FirebaseMessagingService() {
    /**
     * Rebuilt on every handled message before the notification is built, so it only holds the
     * intent for the latest message.
     */
    var pendingIntent: PendingIntent? = null
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("Token: $token")
        PreferenceUtil.saveNotiToken(token)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        super.onMessageReceived(remoteMessage)

        FirebaseMessaging.getInstance().isAutoInitEnabled = true

        Timber.d("From: " + remoteMessage.from)
        if (remoteMessage.data.isNotEmpty()) {


            val type = remoteMessage.data["type"]
            val id = remoteMessage.data["id"]
            val groupId = remoteMessage.data["status"]
            val body = remoteMessage.notification?.body
            val title = remoteMessage.notification?.title
            // For "care", the back stack is MainActivity's declared parent chain followed by
            // LoanCareActivity, and the stack's pending intent is used instead of a plain activity
            // intent.
            if(type == "care"){
                val intent = Intent(applicationContext, LoanCareActivity::class.java)
                val stackBuilder = TaskStackBuilder.create(applicationContext)
                stackBuilder.addParentStack(MainActivity::class.java)
                stackBuilder.addNextIntent(intent)
                pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                // The local broadcast goes out only when the app is flagged as foreground and the
                // "status" value is exactly "Approved"; the notification below is shown either
                // way.
                if (AppConstants.appInForeground && groupId == "Approved") sendBroadCast()
                val intent = Intent(applicationContext, MainActivity::class.java)
                intent.putExtra("type", type)
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of the task
                // and delivers the intent to it, instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // Request code 0 with FLAG_UPDATE_CURRENT updates an earlier matching pending
                // intent in place, so its "type" extra becomes the latest one.
                pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

            val mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // set the notification channel for android 8.0

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_MAX
                val mChannel =
                    NotificationChannel("101", "Notification", importance)
                val channelDescription = "Notifications"
                mChannel.description = channelDescription
                mChannel.enableLights(true)
                // The pattern reads as wait 0 ms, vibrate 400 ms, pause 1000 ms.
                mChannel.vibrationPattern = longArrayOf(0, 400, 1000)
                mChannel.enableVibration(true)
                mNotificationManager.createNotificationChannel(mChannel)
            }

            // send the notification
            val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val picture = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_circle)
            val mBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(this, "101")
                    .setSmallIcon(R.drawable.ic_ii)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSound(ringtoneUri)
                    .setContentText(body)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(picture)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_MAX)
            // The fixed id 1 makes each new notification replace the previous one instead of
            // stacking.
            mNotificationManager.notify(1, mBuilder.build())
        }
    }

    private fun sendBroadCast() {
        // The "myFunction" action reaches only receivers registered with LocalBroadcastManager in
        // this process.
        val broadCast = Intent("myFunction")
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast)
    }



}
