package com.bradevo.app.sms

/**
 * Parses a single message received by [SmsBroadcastReceiver]. Without an id,
 * one is derived from the timestamp and the body's hash.
 */
internal suspend fun SmsParser.runSingle(
    id: String?,
    timestampMs: Long,
    body: String,
    sender: String,
): SmsParser.ParseOutcome {
    val raw = SmsReader.RawSms(
        id = id ?: "rt_${timestampMs}_${body.hashCode()}",
        address = sender,
        body = body,
        timestampMs = timestampMs,
    )
    return processMessages(listOf(raw))
}
