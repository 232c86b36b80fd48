/*
 * Turns incoming FCM messages into local notifications and reports refreshed push tokens to the
 * backend. onMessageReceived maps the data payload's type, merchant and amount to localized title
 * and body strings. For unknown types it falls back to the message's own notification fields. It
 * then posts a notification that opens MainActivity, with the optional mandateId extra. onNewToken
 * sends the token and app version through the injected API service on an IO scope, but only while
 * the token store reports a login; the injected fields are filled in onCreate before either
 * callback uses them.
 */
package com.bradevo.app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bradevo.app.MainActivity
import com.bradevo.app.R
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.network.RegisterDeviceRequest
import dagger.hilt.android.internal.managers.ServiceComponentManager
import services.ServiceInjector
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * FCM push notification handler.
 *
 * Builds a notification from the message's data payload (type, merchant, amount)
 * and registers a refreshed FCM token while the user is logged in.
 */
@AndroidEntryPoint
class PushNotificationService : FirebaseMessagingService() {

    @Inject lateinit var apiService: MandateApiService
    @Inject lateinit var tokenStore: AuthTokenStore

    /**
     * SupervisorJob keeps one failed launch from cancelling the whole scope; onDestroy cancels it,
     * stopping any pending registration.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Hilt's generated base class would do this: the service component hands the service its
    // members (ServiceComponentImpl).
    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as ServiceInjector).injectPushNotificationService(this)
        super.onCreate()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Yields an empty string when the package lookup throws or versionName is null.
     */
    private fun appVersion(): String =
        runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull().orEmpty()

    override fun onMessageReceived(message: RemoteMessage) {
        val type = message.data["type"] ?: "GENERIC"
        val merchant = message.data["merchant"] ?: ""
        val amount = message.data["amount"] ?: ""

        // Types without a case, including the default "GENERIC", use the message's notification
        // title and body; a missing merchant or amount is formatted as an empty string.
        val (title, body) = when (type) {
            "PRE_DEBIT" -> getString(R.string.fcm_pre_debit_title, merchant, amount) to
                    getString(R.string.fcm_pre_debit_body)
            "DEBIT_FAILED" -> getString(R.string.fcm_debit_failed_title, merchant, amount) to
                    getString(R.string.fcm_debit_failed_body)
            "MANDATE_CANCELLED" -> getString(R.string.fcm_mandate_cancelled_title, merchant) to ""
            "NEW_MANDATE" -> getString(R.string.fcm_new_mandate_title) to
                    getString(R.string.fcm_new_mandate_body, merchant, amount, message.data["frequency"] ?: "mahina")
            else -> (message.notification?.title ?: getString(R.string.app_name)) to
                    (message.notification?.body ?: "")
        }

        val mandateId = message.data["mandateId"]
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            mandateId?.let { putExtra("mandateId", it) }
        }

        // The request code equals the notification id, so a later message with the same title
        // reuses this PendingIntent and, through FLAG_UPDATE_CURRENT, replaces its mandateId
        // extra.
        val pendingIntent = PendingIntent.getActivity(
            this, title.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val notification = NotificationCompat.Builder(this, getString(R.string.notif_channel_alerts))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Identical titles share an id, so a new alert replaces an unopened one with the same
        // title instead of stacking beside it.
        manager.notify(title.hashCode(), notification)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A token refreshed while logged out is dropped here and never sent by this method.
        if (!tokenStore.isLoggedIn) return
        scope.launch {
            runCatching { apiService.registerDevice(RegisterDeviceRequest(token, appVersion())) }
        }
    }
}
