package com.bradevo.app.sms

/**
 * Sweep the inbox between epoch and `untilTimestampMs`. Returns an empty
 * outcome when `untilTimestampMs` is not positive.
 */
internal suspend fun SmsParser.runDeepScan(
    untilTimestampMs: Long,
    onProgress: (Int) -> Unit,
): SmsParser.ParseOutcome {
    // A zero or negative limit returns zero counts without touching the inbox.
    if (untilTimestampMs <= 0) return SmsParser.ParseOutcome(0, 0, 0)
    val raw = smsReader.readInbox(sinceTimestampMs = 0, beforeTimestampMs = untilTimestampMs)
    return processMessages(raw, onProgress)
}
