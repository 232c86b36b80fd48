package com.bradevo.app.sms

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.tasks.await
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

object SmsRetrieverHelper {

    /**
     * Registers a receiver for SmsRetriever broadcasts.
     * When a retrieved message contains a 4-digit code, [onOtp] is called with it.
     * The receiver unregisters itself once it has handled a retriever status.
     *
     * Returns the BroadcastReceiver so the caller can unregister it manually if needed.
     */
    fun listen(context: Context, onOtp: (String) -> Unit): BroadcastReceiver {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val extras = intent.extras ?: return
                val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                if (status.statusCode == CommonStatusCodes.SUCCESS) {
                    val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
                    // The match is the first standalone 4-digit run. The word boundaries skip
                    // digits inside longer numbers, so "12345" gives nothing and "code 4821."
                    // gives "4821".
                    val code = Regex("\\b(\\d{4})\\b").find(message)?.groupValues?.get(1)
                    if (code != null) onOtp(code)
                }
                // The receiver unregisters after any status, including failure or timeout.
                // runCatching absorbs the exception thrown if it was already unregistered.
                runCatching { ctx.unregisterReceiver(this) }
            }
        }
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The flag overload exists only from API 33. The receiver must be exported because Play
        // Services sends the broadcast, and SEND_PERMISSION limits who may send it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
        return receiver
    }

    /**
     * Starts the Play Services SmsRetriever; any failure is returned in the [Result].
     */
    suspend fun start(context: Context): Result<Unit> = runCatching {
        val client = SmsRetriever.getClient(context)
        client.startSmsRetriever().await()
    }
}
