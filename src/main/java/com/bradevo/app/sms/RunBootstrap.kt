package com.bradevo.app.sms

/**
 * Parse the inbox from `windowMs` ago up to now, then persist the cutoff
 * and the reparse version.
 */
internal suspend fun SmsParser.runBootstrap(
    windowMs: Long,
    onProgress: (Int) -> Unit,
): SmsParser.BootstrapOutcome {
    // The cutoff is computed once, so the persisted value matches the window actually read.
    val cutoff = System.currentTimeMillis() - windowMs
    val raw = smsReader.readInbox(sinceTimestampMs = cutoff)
    val outcome = processMessages(raw, onProgress)

    // Lock the cutoff and reparse-version now that the bootstrap window has
    // been ingested.
    prefs.setBootstrapCutoffMs(cutoff)
    prefs.setReparseAllVersion(2)

    return SmsParser.BootstrapOutcome(outcome = outcome, cutoffMs = cutoff)
}
