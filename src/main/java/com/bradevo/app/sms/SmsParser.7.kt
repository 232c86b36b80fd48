package com.bradevo.app.sms

import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.dao.MandateEventDao
import com.bradevo.app.data.dao.ParseStateDao
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.parser.MandateParser
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@Singleton
class SmsParser @Inject constructor(
    private val mandateDao: MandateDao,
    private val eventDao: MandateEventDao,
    private val parseStateDao: ParseStateDao,
    private val prefs: UserPreferencesRepository,
    private val watchlistMatcher: WatchlistMatcher,
    private val watchlistRepository: WatchlistRepository,
    private val parser: MandateParser,
) {

    // Runs once per backfill version; returns 0 when the stored version is already current.
    suspend fun ensureCancellationBackfill(): Int = withContext(Dispatchers.IO) {
        val version = prefs.cancellationBackfillVersion.first()
        if (version >= 10) return@withContext 0
        try { mandateDao.deleteIpoMandates() } catch (_: Throwable) {}
        // The version is stored before the backfill runs, so a failed backfill is not retried. A
        // failed IPO delete is also ignored.
        prefs.setCancellationBackfillVersion(10)
        backfillCancellations()
    }

    // Fills in missing merchant logos once the watchlist catalog is available; returns how many were updated.
    suspend fun ensureLogoUrlBackfill(): Int = withContext(Dispatchers.IO) {
        val version = prefs.logoUrlBackfillVersion.first()
        if (version >= 1) return@withContext 0

        try {
            watchlistRepository.refreshFromBackend()
        } catch (_: Throwable) {
            // A failed or null refresh returns without storing the version, so the backfill
            // retries on a later call.
            null
        } ?: return@withContext 0

        val catalogSize = try { watchlistMatcher.catalogSize() } catch (_: Throwable) { -1 }
        // A size of -1 means the lookup failed, and 0 means an empty catalog; both defer the
        // backfill.
        if (catalogSize <= 0) return@withContext 0

        var resolved = 0
        val targets = try { mandateDao.findWithoutLogo() } catch (_: Throwable) { emptyList() }
        for (m in targets) {
            val name = m.merchantName?.takeIf { it.isNotBlank() } ?: continue
            val logoUrl = try { watchlistRepository.resolveLogoUrl(name) } catch (_: Throwable) { null } ?: continue
            try { mandateDao.updateLogoUrl(m.id, logoUrl); resolved++ } catch (_: Throwable) {}
        }
        // This is stored even when some updates failed, so those rows stay without a logo.
        prefs.setLogoUrlBackfillVersion(1)
        resolved
    }

    // Wipes parsed data, resets the parse cursor and dependent backfills, then reparses the whole inbox.
    suspend fun ensureReparseAll(): Int = withContext(Dispatchers.IO) {
        val version = prefs.reparseAllVersion.first()
        if (version >= 2) return@withContext 0

        try { eventDao.deleteAll() } catch (_: Throwable) {}
        try { mandateDao.deleteAll() } catch (_: Throwable) {}
        try {
            // With no stored parse state, nothing is reset here.
            parseStateDao.get()?.let {
                parseStateDao.upsert(
                    it.copy(
                        lastParsedSmsId = 0L,
                        lastParseCompletedAt = null,
                        totalMandates = 0,
                        totalEvents = 0,
                    )
                )
            }
        } catch (_: Throwable) {}

        // Resetting these versions makes the dependent backfills run again over the freshly parsed
        // data.
        prefs.setCancellationBackfillVersion(0)
        prefs.setWatchlistBackfillVersion(0)

        val outcome = parseFullInbox()

        // This is only reached after parseFullInbox returns, so a throw there repeats the whole
        // wipe and reparse on the next call.
        prefs.setReparseAllVersion(2)
        outcome.eventsLogged
    }
}
