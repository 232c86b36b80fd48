package app.startup

import app.util2.AppUtils

/**
 * Logged-out users get neither step. The cache warmup still runs when the backfill is skipped.
 */
suspend fun StartupViewModel.watchlistBackfillTask() {
    val uid = authRepository.isLoggedIn
    if (!uid) return

    // Watchlist cache warmup.
    runCatching { watchlistRepository.refreshIfEmpty() }

    // Backfill the tracked-merchant watchlist from existing inbox SMS.
    // Skipped for the demo account and when SMS permission is missing.
    if (authRepository.isDemoAccount || !AppUtils.hasSmsPermissions(appContext)) return
    runCatching { smsParser.ensureWatchlistBackfill() }
}
