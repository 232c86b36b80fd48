package com.bradevo.app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.telephony.SmsMessage
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Real-time SMS ingestion. Parses incoming messages as they arrive instead
 * of waiting for the next inbox read.
 *
 * Multi-part messages (long bodies split across multiple SMS segments)
 * arrive as several segments from [Telephony.Sms.Intents.getMessagesFromIntent];
 * they are grouped by sender and joined, so the body the parser sees is the
 * full text.
 */
@AndroidEntryPoint
class SmsBroadcastReceiver : Hilt_SmsBroadcastReceiver() {

    @Inject lateinit var smsParser: SmsParser

    // SupervisorJob so one parse failure doesn't kill the scope.
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return

        // goAsync keeps the broadcast alive after onReceive returns, so parsing can continue on
        // the background scope.
        val pendingResult = goAsync()
        scope.launch {
            try {
                val sms = Telephony.Sms.Intents.getMessagesFromIntent(intent)
                if (sms.isNullOrEmpty()) return@launch

                // Group segments by sender — a long message that splits into
                // multiple parts arrives as several SmsMessage objects.
                val bySender: MutableMap<String, MutableList<SmsMessage>> = mutableMapOf()
                sms.filterNotNull().forEach { msg ->
                    val from = msg.originatingAddress ?: "UNKNOWN"
                    // Senders with no address all fall into the shared UNKNOWN group, so their
                    // segments are joined together.
                    bySender.getOrPut(from) { mutableListOf() }.add(msg)
                }

                bySender.forEach { (from, parts) ->
                    val body = parts.joinToString(separator = "") { it.messageBody ?: "" }
                    // Each group uses its first segment's timestamp; the current time is used only
                    // if a group were empty.
                    val timestamp = parts.firstOrNull()?.timestampMillis ?: System.currentTimeMillis()
                    if (body.isNotBlank()) {
                        smsParser.parseSingle(
                            sender = from,
                            body = body,
                            timestampMs = timestamp
                        )
                    }
                }
            } catch (e: Exception) {
                Log.w("SmsBroadcastReceiver", "Failed to parse incoming SMS", e)
            } finally {
                // Runs on every path, including early returns and parser exceptions, so the
                // pending broadcast is always released.
                pendingResult.finish()
            }
        }
    }
}
