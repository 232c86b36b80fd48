package com.bradevo.app.sms

import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.dao.MandateEventDao
import com.bradevo.app.data.db.entity.MandateEventEntity
import com.bradevo.app.parser.PatternLibrary
import com.bradevo.app.parser.RecurrenceEngine
import com.bradevo.app.parser.SenderIdFilter
import com.bradevo.app.parser.MandateParser
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns raw SMS from the device inbox into mandate and mandate-event records.
 */
@Singleton
class SmsParser @Inject constructor(
    private val smsReader: SmsReader,
    private val mandateDao: MandateDao,
    private val eventDao: MandateEventDao,
    private val watchlistMatcher: WatchlistMatcher,
    private val parser: MandateParser,
) {

    companion object {
        /** Credit/refund wording that rules out a vendor-name debit match. */
        private val CREDIT_VERB_VETO = Regex("""\b(credited|refund(ed)?|reversed)\b""", RegexOption.IGNORE_CASE)
    }

    // ------------------------------------------------------------------
    // Recurrence-engine reconciliation
    // ------------------------------------------------------------------

    /**
     * Walks the mandates returned by [MandateDao.getUnsynced] and, skipping
     * CANCELLED and POSSIBLY_ACTIVE ones, sets the status to POSSIBLY_INACTIVE
     * when the [RecurrenceEngine] reports the mandate as inactive, or to ACTIVE
     * otherwise. Only mandates whose status changes are written back.
     */
    private suspend fun reconcilePossiblyInactive() {
        val mandates = mandateDao.getUnsynced()
        for (mandate in mandates) {
            // CANCELLED and POSSIBLY_ACTIVE mandates keep their status regardless of the
            // recurrence check.
            if (mandate.status == "CANCELLED") continue
            if (mandate.status == "POSSIBLY_ACTIVE") continue
            val shouldBeInactive = RecurrenceEngine.isPossiblyInactive(
                lastDebitEpochMs = mandate.lastDebitAt,
                frequencyLabel = mandate.frequency,
            )
            val targetStatus = if (shouldBeInactive) {
                "POSSIBLY_INACTIVE"
            } else {
                "ACTIVE"
            }
            // Write only when the status changes, and mark the row for sync.
            if (mandate.status != targetStatus) {
                mandateDao.update(mandate.copy(status = targetStatus, needsSync = true))
            }
        }
    }

    // ------------------------------------------------------------------
    // Strong-ID fallback
    // ------------------------------------------------------------------

    /**
     * Try to match a financial SMS to an existing mandate via a UMN, UMRN, or
     * UMN prefix. Returns true once the SMS has been logged as an EXECUTED
     * event against the matched mandate; false otherwise.
     */
    private suspend fun tryStrongIdRollup(raw: SmsReader.RawSms): Boolean {
        val umn = PatternLibrary.UMN_PATTERN.find(raw.body)?.groupValues?.getOrNull(1)
        val umrn = PatternLibrary.UMRN_PATTERN.find(raw.body)?.groupValues?.getOrNull(1)
        if (umn == null && umrn == null) return false

        // Lookup order is exact UMN, then UMN prefix, then UMRN. The UMRN is only consulted when
        // no UMN was found or both UMN lookups came back empty.
        val existing = umn?.let {
            mandateDao.findByUmn(it)
                ?: run {
                    val prefix = it.substringBefore('@')
                    // Only UMN prefixes of 16 or more characters are looked up, so short prefixes
                    // never match broadly. A UMN without '@' uses the whole string as its prefix.
                    if (prefix.length >= 16) mandateDao.findByUmnPrefix(prefix) else null
                }
        } ?: umrn?.let { mandateDao.findByUmrn(it) } ?: return false

        val lower = raw.body.lowercase()
        // The body is lowercased before a plain substring check, so a keyword containing uppercase
        // letters would never match.
        val isDebit = PatternLibrary.DEBIT_KEYWORDS.any { lower.contains(it) }
        if (!isDebit) return false
        // Messages matching the future-tense pattern are rejected even when they contain a debit
        // keyword.
        if (PatternLibrary.PRE_DEBIT_FUTURE_TENSE.containsMatchIn(raw.body)) return false

        val debitPaise = extractRupeesToPaise(raw.body)
        if (debitPaise == null || debitPaise <= 0L) return false

        val event = eventDao.insert(
            MandateEventEntity(
                mandateId = existing.id,
                eventType = "EXECUTED",
                amountPaise = debitPaise,
                eventAt = raw.timestampMs,
                rawSmsId = raw.id,
                rawSmsBody = raw.body,
            )
        )
        // Backfill missing bank_name / upi_app from this SMS.
        val senderBank = if (existing.bankName == null) {
            SenderIdFilter.deriveBankName(raw.sender)
        } else {
            null
        }
        val upiApp = if (existing.upiApp == null) {
            PatternLibrary.UPI_VPA.find(raw.body)?.value?.let { PatternLibrary.getUpiApp(it) }
        } else {
            null
        }
        if (senderBank != null || upiApp != null) {
            mandateDao.update(
                existing.copy(
                    bankName = existing.bankName ?: senderBank,
                    upiApp = existing.upiApp ?: upiApp,
                )
            )
        }

        // Insert results of zero or below mean no event was logged.
        return event > 0L
    }

    // ------------------------------------------------------------------
    // Vendor-name rollup
    // ------------------------------------------------------------------

    /**
     * Folds a debit SMS from a financial sender into an already-known mandate
     * whose vendor pattern occurs in the body. Behavior:
     *  - Vetoes if the body has no debit keyword, or contains a credit/refund
     *    verb, a pre-debit future-tense marker, or a card reference.
     *  - Requires a positive debit amount.
     *  - Logs an EXECUTED event under the first matching candidate's mandate
     *    and refreshes its last debit, execution count, total paid and
     *    missing bank name. No new mandate is created.
     */
    private suspend fun tryVendorNameRollup(
        raw: SmsReader.RawSms,
        vendorCatalog: List<VendorCandidate>,
    ): Boolean {
        if (vendorCatalog.isEmpty()) return false
        if (!SenderIdFilter.isFinancial(raw.sender)) return false

        val lower = raw.body.lowercase()
        val isDebit = PatternLibrary.DEBIT_KEYWORDS.any { lower.contains(it) }
        if (!isDebit) return false
        // Unlike the strong-ID path, credit or refund wording vetoes the match even when a debit
        // keyword is present.
        if (CREDIT_VERB_VETO.containsMatchIn(raw.body)) return false
        if (PatternLibrary.PRE_DEBIT_FUTURE_TENSE.containsMatchIn(raw.body)) return false
        if (PatternLibrary.CARD_REFERENCE.containsMatchIn(raw.body)) return false

        val debitPaise = extractRupeesToPaise(raw.body)
        if (debitPaise == null || debitPaise <= 0L) return false

        // Catalog order decides which mandate wins when several vendor patterns occur in the body.
        val match = vendorCatalog.firstOrNull { it.pattern.containsMatchIn(raw.body) }
            ?: return false
        // Only the first pattern match is considered. If that candidate has no mandate, the SMS is
        // rejected rather than tried against later candidates.
        val existing = match.mandate ?: return false
        val event = eventDao.insert(
            MandateEventEntity(
                mandateId = existing.id,
                eventType = "EXECUTED",
                amountPaise = debitPaise,
                eventAt = raw.timestampMs,
                rawSmsId = raw.id,
                rawSmsBody = raw.body,
            )
        )
        // Stop before touching the mandate if the event row was not written.
        if (event <= 0L) return false

        val senderBank = if (existing.bankName == null) {
            SenderIdFilter.deriveBankName(raw.sender)
        } else {
            null
        }
        // Refresh last debit, execution count and total paid from all executions.
        val allExecutions = eventDao.getExecutionsForMandate(existing.id)
        val totalPaise = RecurrenceEngine.computeTotalPaidPaise(
            allExecutions.mapNotNull { it.amountPaise }
        )
        val updated = existing.copy(
            lastDebitAt = allExecutions.firstOrNull()?.eventAt ?: existing.lastDebitAt,
            executionCount = allExecutions.size,
            totalPaidPaise = totalPaise,
            bankName = existing.bankName ?: senderBank,
        )
        mandateDao.update(updated)
        return true
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    private suspend fun watchlistMatcherCatalogSize(): Int = watchlistMatcher.catalogSize()

    // ------------------------------------------------------------------
    // Targeted scans
    // ------------------------------------------------------------------

    /**
     * Targeted re-scan for UPI-mandate-cancellation SMS:
     *   1. reads the inbox,
     *   2. keeps only messages matching [PatternLibrary.UPI_MANDATE_CANCELLED],
     *   3. routes them through the full [processMessages] pipeline.
     *
     * Returns the number of events logged.
     */
    suspend fun backfillCancellations(): Int = withContext(Dispatchers.IO) {
        val all = smsReader.readInbox(0L)
        val cancellations = all.filter { msg ->
            PatternLibrary.UPI_MANDATE_CANCELLED.any { it.containsMatchIn(msg.body) }
        }
        // An empty match list skips the pipeline and reports 0 events.
        if (cancellations.isEmpty()) return@withContext 0
        val result = processMessages(cancellations)
        result.eventsLogged
    }
}
