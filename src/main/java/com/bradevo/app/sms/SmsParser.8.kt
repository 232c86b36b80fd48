package com.bradevo.app.sms

import com.bradevo.app.data.dao.ParseStateDao
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.parser.MandateParser
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

// This excerpt shows the last part of SmsParser: the watchlist backfill and the
// parse entry points (bootstrap, deep scan, delta, full inbox, single message) and
// the outcome and candidate types they return. The members it uses from the other
// parts of the class are:
//   private suspend fun backfillWatchlist(): Int
//   suspend fun processMessages(messages: List<SmsReader.RawSms>, onProgress: ((Int) -> Unit)? = null): ParseOutcome
//   private suspend fun watchlistMatcherCatalogSize(): Int
//   the companion's init block, which assigns VENDOR_NAME_STOPWORDS and CREDIT_VERB_VETO
@Singleton
class SmsParser @Inject constructor(
    private val smsReader: SmsReader,
    private val parseStateDao: ParseStateDao,
    private val prefs: UserPreferencesRepository,
    private val parser: MandateParser,
) {

    data class ParseOutcome(
        val messagesScanned: Int,
        val mandatesFound: Int,
        val eventsLogged: Int,
    )

    /**
     * Returns the count from backfillWatchlist, or 0 when the backfill is skipped.
     */
    suspend fun ensureWatchlistBackfill(): Int = withContext(Dispatchers.IO) {
        // Backfill version 10 has already been applied.
        if (prefs.watchlistBackfillVersion.first() >= 10) return@withContext 0
        // A failed catalog lookup counts as non-empty (-1), so the backfill still runs.
        val catalogSize = runCatching { watchlistMatcherCatalogSize() }.getOrDefault(-1)
        /**
         * An empty catalog returns without storing the version, so each later call checks the
         * catalog again until it has entries.
         */
        if (catalogSize == 0) return@withContext 0
        /**
         * The version is stored before the backfill runs, so a backfill that throws or is
         * cancelled is not retried by later calls.
         */
        prefs.setWatchlistBackfillVersion(10)
        backfillWatchlist()
    }

    /**
     * All entry points switch to Dispatchers.IO, so callers may invoke them from the main thread.
     */
    suspend fun parseBootstrap(windowMs: Long, onProgress: ((Int) -> Unit)?): BootstrapOutcome = withContext(Dispatchers.IO) {
        parseBootstrapBody(windowMs, this@SmsParser, onProgress)
    }

    suspend fun parseDeepScan(untilTimestampMs: Long, onProgress: ((Int) -> Unit)?): ParseOutcome = withContext(Dispatchers.IO) {
        parseDeepScanBody(untilTimestampMs, this@SmsParser, onProgress)
    }

    suspend fun parseDelta(): ParseOutcome = withContext(Dispatchers.IO) {
        val st = parseStateDao.get()
        // With no stored parse state, this reads from timestamp 0, the whole inbox.
        val msgs = smsReader.readInbox(st?.lastParsedTimestampMs ?: 0L)
        // Delta runs pass no progress callback.
        processMessages(msgs)
    }

    suspend fun parseFullInbox(onProgress: ((Int) -> Unit)?): ParseOutcome = withContext(Dispatchers.IO) {
        val msgs = smsReader.readInbox(sinceTimestampMs = 0L)
        processMessages(msgs, onProgress)
    }

    suspend fun parseSingle(sender: String?, body: String?, timestampMs: Long, id: String?): Unit = withContext(Dispatchers.IO) { parseSingleBody(sender, body, timestampMs, id, this@SmsParser) }

    data class BootstrapOutcome(val outcome: ParseOutcome, val cutoffMs: Long)

    private data class ApplyOutcome(val mandatesTouched: Int, val eventsLogged: Int)

    private data class VendorCandidate(val mandate: MandateEntity, val pattern: Regex)

    companion object {
        val VENDOR_NAME_STOPWORDS: Set<String>
        val CREDIT_VERB_VETO: Regex
    }
}
