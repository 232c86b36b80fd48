package app.startup

import app.util2.AppUtils

internal class SmsBackfillWorker(
    private val appState: StartupViewModel,
) {
    suspend fun run() {
        // Demo accounts, or a missing SMS permission, skip every backfill step.
        if (appState.authRepository.isDemoAccount) return
        if (!AppUtils.hasSmsPermissions(appState.appContext)) return
        // Each step runs independently; a failure does not stop the next one.
        runCatching { appState.smsParser.ensureReparseAll() }
        runCatching { appState.smsParser.ensureCancellationBackfill() }
        runCatching { appState.smsParser.ensureWatchlistBackfill() }
        runCatching { appState.smsParser.ensureLogoUrlBackfill() }
    }
}
