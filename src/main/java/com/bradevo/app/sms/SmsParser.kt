package com.bradevo.app.sms

import android.util.Log
import app.sms.TransactionSmsParser as ExpenseSmsParser
import app.valtavia.dao.ParseResult
import app.valtavia.dao.ValtaViaSmsProcessor
import com.bradevo.app.data.dao.BackgroundDataDao
import com.bradevo.app.data.dao.BankAccountDao
import com.bradevo.app.data.dao.CreditCardSpendDao
import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.dao.MandateEventDao
import com.bradevo.app.data.dao.ParseStateDao
import com.bradevo.app.data.dao.UserUpiHandleDao
import com.bradevo.app.data.db.entity.BackgroundDataEntity
import com.bradevo.app.data.db.entity.BankAccountEntity
import com.bradevo.app.data.db.entity.CreditCardSpendEntity
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import com.bradevo.app.data.db.entity.ParseStateEntity
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.expense.ExpenseDao
import com.bradevo.app.expense.ExpenseTxnEntity
import com.bradevo.app.parser.MandateEvent
import com.bradevo.app.parser.MandateParseResult
import com.bradevo.app.parser.MandateParser
import com.bradevo.app.parser.PatternLibrary
import com.bradevo.app.parser.RecurrenceEngine
import com.bradevo.app.parser.SenderIdFilter
import java.time.Instant
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// Parses SMS messages into mandates and their events.
/**
 * Turns raw SMS from the device inbox into mandate and mandate-event records.
 */
@Singleton
class SmsParser @Inject constructor(
    private val smsReader: SmsReader,
    private val mandateDao: MandateDao,
    private val eventDao: MandateEventDao,
    private val backgroundDao: BackgroundDataDao,
    private val parseStateDao: ParseStateDao,
    private val prefs: UserPreferencesRepository,
    private val watchlistMatcher: WatchlistMatcher,
    private val watchlistRepository: WatchlistRepository,
    private val userUpiHandleDao: UserUpiHandleDao,
    private val bankAccountDao: BankAccountDao,
    private val creditCardSpendDao: CreditCardSpendDao,
    private val valtaViaIngestor: ValtaViaSmsProcessor,
    private val expenseDao: ExpenseDao,
) {

    private val parser = MandateParser()

    /**
     * SupervisorJob keeps one failed child from cancelling the others; the scope is created on
     * first use.
     */
    private val flushScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /** Serialises the read-modify-write steps of background flushes. */
    private val flushMutex = Mutex()

    /**
     * Applies one parsed SMS to its mandate: finds or creates the mandate, stores the event row,
     * then recomputes the derived totals and dates from all stored executions.
     */
    private suspend fun applyMandateResult(result: MandateParseResult, raw: SmsReader.RawSms): ApplyOutcome {
        val existing = findExistingMandate(result)

        // A failed logo lookup leaves the logo null and does not stop the apply.
        val logoUrl = runCatching { watchlistRepository.resolveLogoUrl(result.merchant) }.getOrNull()

        // A matched mandate is always reused; a new one is created only for REGISTERED or
        // EXECUTED, or for CANCELLED that carries an identifier. Any other case stores nothing and
        // reports zero counts.
        val resolved = when {
            existing != null -> existing
            result.event == MandateEvent.REGISTERED || result.event == MandateEvent.EXECUTED -> {
                val entity = MandateEntity.fromRegistration(result).copy(logoUrl = logoUrl)
                mandateDao.insert(entity)
                entity
            }
            result.event == MandateEvent.CANCELLED && (result.umn != null || result.umrn != null || result.siId != null) -> {
                val entity = MandateEntity.fromRegistration(result).copy(
                    status = "CANCELLED",
                    logoUrl = logoUrl,
                    cancelledAt = result.timestampMs,
                )
                mandateDao.insert(entity)
                entity
            }
            else -> return ApplyOutcome(mandatesTouched = 0, eventsLogged = 0)
        }

        val eventRow = MandateEventEntity(
            mandateId = resolved.id,
            event = result.event.name,
            amountPaise = result.amountPaise,
            eventAt = result.timestampMs,
            smsId = raw.id,
            rawSms = raw.body,
        )
        val rowId = eventDao.insert(eventRow)
        // A non-positive row id counts as no new event, but the mandate below is still recomputed
        // and updated.
        val eventInserted = if (rowId > 0) 1 else 0

        // Read after the insert, so the count and totals include this SMS if it is an execution.
        val executions = eventDao.getExecutionsForMandate(resolved.id)
        val executionDates = executions.map { it.eventAt }
        val executionAmounts = executions.mapNotNull { it.amountPaise }

        // Uses the latest execution (the DAO returns them oldest first); with no executions it
        // keeps the stored last debit.
        val lastDebit = executionDates.maxOrNull() ?: resolved.lastDebitAt
        // A stored frequency always wins over inference.
        val inferredFreq = resolved.frequency ?: RecurrenceEngine.inferFrequency(executionDates, result.frequency)
        val nextExpected = RecurrenceEngine.computeNextExpectedMs(lastDebit, inferredFreq)
        val totalPaid = RecurrenceEngine.computeTotalPaidPaise(executionAmounts)

        // Amounts prefer the new SMS; descriptive fields keep the stored value and only fill gaps.
        // isTrial stays true once set.
        val updated = resolved.copy(
            status = when {
                // CANCELLED is sticky: later events never reactivate the mandate, and cancelledAt
                // keeps the first cancellation time.
                result.event == MandateEvent.CANCELLED -> "CANCELLED"
                resolved.status == "CANCELLED" -> resolved.status
                else -> "ACTIVE"
            },
            cancelledAt = if (result.event == MandateEvent.CANCELLED) resolved.cancelledAt ?: result.timestampMs else resolved.cancelledAt,
            merchantName = pickBetterMerchant(resolved.merchantName, result.merchant),
            amountPaise = result.amountPaise ?: resolved.amountPaise,
            maxAmountPaise = result.maxAmountPaise ?: resolved.maxAmountPaise,
            frequency = inferredFreq,
            category = resolved.category ?: result.category?.name,
            upiApp = resolved.upiApp ?: result.upiApp,
            upiVpa = resolved.upiVpa ?: result.upiVpa,
            cancelPortalUrl = resolved.cancelPortalUrl ?: result.cancelPortalUrl,
            helplineNumber = resolved.helplineNumber ?: result.helplineNumber,
            bankName = resolved.bankName ?: result.bankName,
            isTrial = resolved.isTrial || result.isTrial,
            lastDebitAt = if (result.event == MandateEvent.EXECUTED) result.timestampMs else lastDebit,
            lastAttemptAt = if (result.event == MandateEvent.FAILED || result.event == MandateEvent.EXECUTED) result.timestampMs else resolved.lastAttemptAt,
            successfulDebitCount = executions.size,
            failedDebitCount = resolved.failedDebitCount + if (result.event == MandateEvent.FAILED) 1 else 0,
            totalPaidPaise = totalPaid,
            nextExpectedAt = nextExpected,
            logoUrl = resolved.logoUrl ?: logoUrl,
        )
        mandateDao.update(updated)
        return ApplyOutcome(
            mandatesTouched = if (existing == null) 1 else 0,
            eventsLogged = eventInserted,
        )
    }

    /**
     * Apply a watchlist match: resolve existing mandate by UMN / UMRN
     * (in that order) and only record an EXECUTED event for it. Otherwise
     * use a POSSIBLY_ACTIVE mandate of the same merchant, else create one,
     * then insert a MandateEventEntity and recompute its aggregates.
     */
    private suspend fun applyWatchlistMatch(
        hit: WatchlistMatcher.WatchlistMatch,
        raw: SmsReader.RawSms,
    ): ApplyOutcome {
        var existing: MandateEntity? = hit.umn?.let { umn ->
            mandateDao.findByUmn(umn) ?: run {
                // Without an '@' the whole UMN becomes the prefix. A prefix shorter than 16
                // characters is never used for the prefix lookup.
                val prefix = umn.substringBefore('@')
                if (prefix.length >= 16) mandateDao.findByUmnPrefix(prefix) else null
            }
        }
        if (existing == null) {
            // The UMRN is tried only when there is no UMN or no UMN lookup found a mandate.
            existing = hit.umrn?.let { umrn -> mandateDao.findByUmrn(umrn) }
        }

        if (existing != null) {
            val eventId = eventDao.insert(
                MandateEventEntity(
                    mandateId = existing.id,
                    event = "EXECUTED",
                    amountPaise = hit.amountPaise,
                    eventAt = hit.timestampMs,
                    smsId = raw.id,
                    rawSms = raw.body,
                )
            )
            // A matched mandate gets only the event row; its aggregates are left untouched on this
            // path.
            return ApplyOutcome(
                mandatesTouched = 0,
                eventsLogged = if (eventId > 0) 1 else 0,
            )
        }

        // Only a mandate of this merchant in POSSIBLY_ACTIVE status is reused; one in any other
        // status leads to a new mandate.
        val byMerchant = mandateDao.findByMerchantAndStatus(hit.merchant, "POSSIBLY_ACTIVE")
        val wasCreated = byMerchant == null
        val mandate = byMerchant
            ?: run {
                // A failed logo lookup leaves the logo null instead of stopping the mandate from
                // being created.
                val resolvedLogo = runCatching {
                    watchlistRepository.resolveLogoUrl(hit.merchant)
                }.getOrNull()
                val created = MandateEntity(
                    merchantName = hit.merchant,
                    maxAmountPaise = hit.amountPaise,
                    category = hit.category,
                    status = "POSSIBLY_ACTIVE",
                    firstSeenAt = hit.timestampMs,
                    rawRegistrationSms = hit.rawSms,
                    logoUrl = resolvedLogo,
                )
                mandateDao.insert(created)
                created
            }

        val eventId = eventDao.insert(
            MandateEventEntity(
                mandateId = mandate.id,
                event = "EXECUTED",
                amountPaise = hit.amountPaise,
                eventAt = hit.timestampMs,
                smsId = raw.id,
                rawSms = raw.body,
            )
        )
        val insertedSomething = if (eventId > 0) 1 else 0

        // Recompute aggregates.
        val events = eventDao.getExecutionsForMandate(mandate.id)
        val executionCount = events.size
        // Executions without an amount still count towards executionCount but add nothing to the
        // total.
        val amounts = events.mapNotNull { it.amountPaise }

        // With no executions the previous lastDebitAt is kept.
        val newLastDebitAt = events.maxOfOrNull { it.eventAt } ?: mandate.lastDebitAt
        val newTotalPaid = RecurrenceEngine.computeTotalPaidPaise(amounts)

        mandateDao.update(
            mandate.copy(
                maxAmountPaise = hit.amountPaise,
                lastDebitAt = newLastDebitAt,
                successfulDebitCount = executionCount,
                totalPaidPaise = newTotalPaid,
            )
        )

        return ApplyOutcome(
            mandatesTouched = if (wasCreated) 1 else 0,
            eventsLogged = insertedSomething,
        )
    }

    private suspend fun backfillWatchlist(): Int = withContext(Dispatchers.Default) {
        val inbox = smsReader.readInbox(0L)
        if (inbox.isEmpty()) return@withContext 0

        var totalMandates = 0
        var totalEvents   = 0

        // Candidates for the vendor-name rollup.
        val vendorCandidates = buildVendorCandidates()

        // ── Batch accumulators (single flush at the end, not per-SMS) ─────────
        // User VPAs: vpa → count; vpa → latest timestamp
        val vpaCounts   = mutableMapOf<String, Int>()
        val vpaLastSeen = mutableMapOf<String, Long>()

        // Bank accounts collected per SMS (merged at the end)
        val bankAccounts = mutableMapOf<String, BankAccountEntity>()

        // Credit card spends: one list (inserted together at the end)
        val cardSpends = mutableListOf<CreditCardSpendEntity>()

        for (sms in inbox) {
            // Pre-filter: skip when no sender match AND no financial keyword.
            if (!SenderIdFilter.isFinancial(sms.sender)) {
                // An SMS is kept if either the sender or the body looks financial.
                if (!SenderIdFilter.hasFinancialKeyword(sms.body)) continue
            }

            // ── VPA extraction (user's own handles) ─────────────────────────────
            // Collect all VPAs in this SMS matched by USER_VPA_CONTEXT.
            val vpasThisSms = mutableSetOf<String>()
            PatternLibrary.USER_VPA_CONTEXT.findAll(sms.body).forEach { m ->
                val vpa = m.groupValues.getOrNull(1)?.lowercase()?.trim()?.trimEnd('.', ',', ';', ')')
                // Rejects captures shorter than 4 or longer than 120 characters and any without
                // '@'. Trailing punctuation was stripped above, so "abc@upi)," is kept as
                // "abc@upi".
                if (vpa != null && vpa.length in 4..120 && vpa.contains('@')) vpasThisSms.add(vpa)
            }
            // Iterating the per-SMS set means a handle repeated within one message adds only 1 to
            // its count.
            vpasThisSms.forEach { vpa ->
                vpaCounts[vpa]   = (vpaCounts[vpa] ?: 0) + 1
                val prev = vpaLastSeen[vpa] ?: 0L
                // Keeps the newest timestamp per handle whatever order the inbox is read in.
                if (sms.timestampMs > prev) vpaLastSeen[vpa] = sms.timestampMs
            }

            // ── Bank account ──────────────────────────────────────────────────────
            runCatching { observeBankAccount(sms, bankAccounts) }

            // ── CC spend ──────────────────────────────────────────────────────────
            runCatching { observeCreditCardSpend(sms, cardSpends) }

            // ── Only debit SMS go on to the rollups and the watchlist match ───────
            val isDebit = PatternLibrary.DEBIT_KEYWORDS.any { sms.body.lowercase().contains(it) }
            // Non-debit SMS have already fed the VPA, bank-account and card-spend accumulators
            // before being skipped here.
            if (!isDebit) continue
            // A rollup hit counts one event and skips the watchlist, so an SMS is never counted by
            // both.
            if (tryStrongIdRollup(sms)) { totalEvents++; continue }
            if (tryVendorNameRollup(sms, vendorCandidates)) { totalEvents++; continue }

            // Watchlist match.
            val hit = watchlistMatcher.match(sms.sender, sms.body, sms.timestampMs) ?: continue
            val outcome = applyWatchlistMatch(hit, sms)
            totalMandates += outcome.mandatesTouched
            totalEvents   += outcome.eventsLogged
        }

        // ── Batch flush ───────────────────────────────────────────────────────
        vpaCounts.forEach { (vpa, count) ->
            userUpiHandleDao.upsertIncrement(vpa, PatternLibrary.getUpiApp(vpa), count, vpaLastSeen[vpa] ?: System.currentTimeMillis())
        }
        // A failed merge is swallowed, so the card-spend insert and the return still happen.
        if (bankAccounts.isNotEmpty()) {
            runCatching { bankAccountDao.mergeBatch(bankAccounts.values.toList()) }
        }
        if (cardSpends.isNotEmpty()) {
            runCatching { creditCardSpendDao.insertAll(cardSpends) }
        }

        // The result is the event count, and 0 for an empty inbox.
        totalEvents
    }

    private suspend fun buildVendorCandidates(): List<VendorCandidate> =
        mandateDao.getAllSnapshot()
            .mapNotNull { m ->
                val name = m.merchantName?.trim() ?: return@mapNotNull null
                // Names shorter than four characters and names listed as stopwords never become
                // vendor candidates.
                if (name.length < 4) return@mapNotNull null
                if (name.lowercase() in VENDOR_NAME_STOPWORDS) return@mapNotNull null
                // Pattern.quote makes regex symbols in the name literal, and the word boundaries
                // stop a match inside a longer word.
                val pattern = Regex("""\b${Pattern.quote(name)}\b""")
                VendorCandidate(m, pattern)
            }
            .sortedByDescending { it.pattern.pattern.length }

    private fun extractRupeesToPaise(body: String): Long? {
        for (pattern in PatternLibrary.AMOUNT_PATTERNS) {
            val raw = pattern.find(body)?.groupValues?.get(1)?.replace(",", "")
                ?: continue
            val rupees = raw.toDoubleOrNull() ?: continue
            // The comma-free text is converted to paise, so "1,234.50" becomes 123450. Rounding
            // absorbs double error: 19.99 * 100 gives 1998.999…, which becomes 1999. A
            // non-positive amount moves on to the next pattern.
            if (rupees > 0) return (rupees * 100).roundToLong()
        }
        return null
    }

    /**
     * Find an existing mandate that a freshly-parsed SMS row should attach to.
     *
     * **Mandate-shaped results (UMN / UMRN / SI-ID)** are matched only
     * against the corresponding columns; when none of them matches, no
     * mandate is returned.
     *
     * Other results fall back to merchant matching:
     * merchant + VPA → merchant only → merchant + VPA + amount
     */
    private suspend fun findExistingMandate(result: MandateParseResult): MandateEntity? {
        // This is computed before the lookups so that the merchant fallbacks are skipped even when
        // every identifier lookup misses.
        val isMandateShaped = result.umn != null || result.umrn != null || result.siId != null

        result.umn?.let { umn ->
            mandateDao.findByUmn(umn)?.let { return it }
            // Stable-prefix fallback only applies to UMN (mandate-shaped).
            val umnStable = umn.substringBefore('@')
            // Only stems of 16 or more characters before '@' are tried as prefixes, so a short
            // stem cannot match many UMNs.
            if (umnStable.length >= 16) {
                mandateDao.findByUmnPrefix(umnStable)?.let { return it }
            }
        }
        result.umrn?.let { umrn ->
            mandateDao.findByUmrn(umrn)?.let { return it }
        }
        result.siId?.let { siId ->
            mandateDao.findBySiId(siId)?.let { return it }
        }

        // Mandate-shaped results match only on their identifiers.
        if (isMandateShaped) return null

        if (result.merchant != null && result.upiVpa != null) {
            mandateDao.findByMerchantAndVpa(result.merchant, result.upiVpa)?.let { return it }
        }

        if (result.merchant != null) {
            mandateDao.findByMerchant(result.merchant)?.let { return it }
        }

        // Reached only after the merchant-only lookup misses.
        if (result.merchant != null && result.upiVpa != null && result.amountPaise != null) {
            mandateDao.findByFallback(result.merchant, result.upiVpa, result.amountPaise)?.let { return it }
        }

        return null
    }

    private fun matchesAny(body: String, patterns: List<Regex>): Boolean =
        patterns.any { it.containsMatchIn(body) }

    /**
     * Observe a bank-account SMS and accumulate into the per-run
     * upsert map. Fires when a financial sender sends a body that
     * carries an account last-4; the balance is taken when present.
     *
     * Identity = last-4 of the masked account number. Two physical
     * accounts that share the same last-4 will collide.
     */
    private fun observeBankAccount(
        raw: SmsReader.RawSms,
        bankAcc: MutableMap<String, BankAccountEntity>,
    ) {
        if (!SenderIdFilter.isFinancial(raw.sender)) return

        // The last-4 must be exactly four characters, or the SMS is ignored.
        val accountLast4 = PatternLibrary.ACCOUNT_LAST4.find(raw.body)
            ?.groupValues?.getOrNull(1)
            ?.takeIf { it.length == 4 }
            ?: return

        val bankName = SenderIdFilter.deriveBankName(raw.sender)

        val balance = PatternLibrary.ACCOUNT_BALANCE.find(raw.body)
            ?.groupValues?.get(1)
            ?.replace(",", "")
            ?.toDoubleOrNull()
            ?.takeIf { it > 0 }
            ?.let { (it * 100).roundToLong() }

        // Keyed by last-4, so every SMS for the same last-4 merges into one entry.
        val existing = bankAcc[accountLast4]
        bankAcc[accountLast4] = if (existing == null) {
            BankAccountEntity(
                accountLast4   = accountLast4,
                bankName       = bankName,
                lastBalancePaise = balance,
                lastBalanceAt  = if (balance != null) raw.timestampMs else null,
                firstSeenAt    = raw.timestampMs,
                lastSeenAt     = raw.timestampMs,
            )
        } else {
            // Only a strictly newer balance replaces the stored one, so an older SMS read later
            // cannot overwrite it. On equal timestamps the first one seen wins.
            val useIncomingBalance = balance != null &&
                (existing.lastBalanceAt == null || raw.timestampMs > existing.lastBalanceAt)
            existing.copy(
                bankName         = existing.bankName ?: bankName,
                lastBalancePaise = if (useIncomingBalance) balance else existing.lastBalancePaise,
                lastBalanceAt    = if (useIncomingBalance) raw.timestampMs else existing.lastBalanceAt,
                firstSeenAt      = minOf(existing.firstSeenAt, raw.timestampMs),
                lastSeenAt       = maxOf(existing.lastSeenAt, raw.timestampMs),
            )
        }
    }

    /**
     * Observe a credit-card spend SMS and emit a
     * [CreditCardSpendEntity] when it parses cleanly.
     *
     * Triple gate to minimise false positives:
     *
     *   1. Sender MUST be a financial sender header.
     *   2. Body MUST contain a credit-card-spend anchor.
     *   3. Body MUST NOT match the spend veto.
     *
     * A card last-4 and a positive amount are also required.
     */
    private fun observeCreditCardSpend(
        raw: SmsReader.RawSms,
        cardSpends: MutableList<CreditCardSpendEntity>,
    ) {
        if (!SenderIdFilter.isFinancial(raw.sender)) return
        if (!PatternLibrary.CREDIT_CARD_SPEND_ANCHORS.any { it.containsMatchIn(raw.body) }) return
        if (PatternLibrary.CREDIT_CARD_SPEND_VETO.containsMatchIn(raw.body)) return

        val cardLast4 = PatternLibrary.CARD_LAST4.find(raw.body)
            ?.groupValues?.getOrNull(1)
            ?.takeIf { it.length == 4 }
            ?: return

        val amountPaise = extractRupeesToPaise(raw.body)
            ?.takeIf { it > 0 }
            ?: return

        // Each accepted SMS adds one spend row, tied to its raw SMS id.
        cardSpends.add(
            CreditCardSpendEntity(
                smsId          = raw.id,
                cardLast4      = cardLast4,
                bankName       = SenderIdFilter.deriveBankName(raw.sender),
                amountPaise    = amountPaise,
                timestampMs    = raw.timestampMs,
            )
        )
    }

    // ──────────────────────────────────────────────────────────────────
    // Merge helpers
    // ──────────────────────────────────────────────────────────────────

    /**
     * Picks the merchant name to keep. A blank incoming name keeps the
     * existing one and a blank existing name gives way to the incoming one;
     * a generic existing name gives way only to a multi-word incoming name.
     */
    private fun pickBetterMerchant(existing: String?, incoming: String?): String? {
        // A null or blank incoming name returns the existing one, even if that is null too.
        if (incoming == null || incoming.isBlank()) return existing
        if (existing == null || existing.isBlank()) return incoming

        // Names are compared trimmed and lowercased, so " EMI " counts as generic.
        val existingNorm = existing.trim().lowercase()
        val genericNames = setOf(
            "processing", "pending", "mandate", "payment", "autopay", "auto pay",
            "subscription", "premium", "emi", "loan", "si", "nach", "ecs",
        )
        // An existing name that is not generic is always kept.
        if (existingNorm !in genericNames) {
            val existingWords = existing.trim().split(Regex("\\s+"))
            if (existingWords.size != 1 || existingNorm !in genericNames) return existing
        }

        val incomingWords = incoming.trim().split(Regex("\\s+"))
        // A generic existing name gives way only to a name of two or more words, so "payment"
        // becomes "Acme Cloud" but does not become "Acme".
        if (incomingWords.size >= 2) return incoming
        return existing
    }

    /**
     * End-to-end SMS parse pass.
     *
     * Flow:
     *   1. Pre-filter: sender looks financial / body contains a financial keyword.
     *   2. Observations: VPAs, bank accounts, credit-card spend, card mandates
     *      and expense rows are collected across the whole batch.
     *   3. MandateParser.parse() — known mandate templates. A hit is applied
     *      via applyMandateResult.
     *   4. Strong-ID rollup onto an existing mandate.
     *   5. Vendor-name rollup against the known vendor candidates.
     *   6. Watchlist matcher.
     *   7. Anything else is classified as salary / investment / debit and
     *      only tallied.
     *
     * After the loop a second vendor-name rollup pass runs over the whole
     * batch, and the collected observations are flushed on the flush scope.
     */
    suspend fun processMessages(
        messages: List<SmsReader.RawSms>,
        onProgress: ((Int) -> Unit)? = null,
    ): ParseOutcome {
        // An empty batch reports progress 0 and returns without launching the flush, so parse
        // state stays unchanged.
        if (messages.isEmpty()) {
            onProgress?.invoke(0)
            return ParseOutcome(0, 0, 0)
        }
        val tStart = System.currentTimeMillis()
        var mandatesTouched = 0
        var eventsLogged = 0
        // Floor of any prior full scan; lowered below to the oldest SMS
        // seen in this batch.
        var firstEverSmsTs: Long? = parseStateDao.get()?.firstEverSmsTimestampMs
        // ── Vendor rollup candidates ──
        val vendorCandidates = buildVendorCandidates()
        val tCandidatesReady = System.currentTimeMillis()
        // Tallies for financial SMS that no mandate path claimed.
        var salaryTotalPaise = 0L
        var salaryCount = 0
        var latestSalaryPaise: Long? = null
        var latestSalaryTs: Long? = null
        var investmentTotalPaise = 0L
        var investmentCount = 0
        var debitTotalPaise = 0L
        var debitCount = 0
        // VPA observation tally, keyed by VPA.
        val vpaCounts = mutableMapOf<String, Int>()
        val vpaLastSeen = mutableMapOf<String, Long>() // epochMs of the most-recent SMS mentioning this VPA
        // Bank-account observations from this scan, filled by observeBankAccount().
        val bankAcc = mutableMapOf<String, BankAccountEntity>()
        // Credit-card spend observations across the scan.
        val cardSpends = mutableListOf<CreditCardSpendEntity>()
        // ── CARD mandate ingestion ──
        // Card mandate SMS detected during the scan.
        val valtaViaResults = mutableListOf<ParseResult>()
        // ── Expense auto-capture ──
        // Expense rows accumulated across the whole batch.
        val expenseTxns = mutableListOf<ExpenseTxnEntity>()
        for ((idx, raw) in messages.withIndex()) {
            // Progress fires at 100, 200 and so on. The call after the loop reports the remainder,
            // so 250 messages report 100, 200, then 250.
            if ((idx + 1) % 100 == 0) {
                onProgress?.invoke(idx + 1)
            }
            // This runs before the financial filter, so non-financial SMS also lower the floor. A
            // stored 1000 and a batch SMS at 900 leave 900.
            val floor = firstEverSmsTs
            if (floor == null || raw.timestampMs < floor) {
                firstEverSmsTs = raw.timestampMs
            }
            if (!SenderIdFilter.isFinancial(raw.sender) && !SenderIdFilter.hasFinancialKeyword(raw.body)) {
                continue
            }

            // ── VPA observation ──
            // Collect every VPA the body mentions in user context, with its
            // count and most-recent timestamp.
            val vpas = mutableSetOf<String>()
            PatternLibrary.USER_VPA_CONTEXT.findAll(raw.body).forEach { m ->
                val v = m.groupValues.getOrNull(1)?.lowercase()?.trim()?.trimEnd('.', ',', ';', ')')
                // The set keeps each VPA once per SMS, so a body naming the same VPA twice adds 1
                // to its count. Values shorter than 4, longer than 120, or without '@' are
                // dropped.
                if (v != null && v.length in 4..120 && v.contains('@')) vpas += v
            }
            for (v in vpas) {
                vpaCounts[v] = (vpaCounts[v] ?: 0) + 1
                val prev = vpaLastSeen[v] ?: 0L
                if (raw.timestampMs > prev) vpaLastSeen[v] = raw.timestampMs
            }

            // ── Bank-account observation ──
            runCatching { observeBankAccount(raw, bankAcc) }

            // ── Credit-card spend observation ──
            runCatching { observeCreditCardSpend(raw, cardSpends) }

            // ── CARD mandate ingestion ──
            runCatching {
                val valtaViaResult = valtaViaIngestor.ingest(
                    body = raw.body,
                    sender = raw.sender,
                    smsId = raw.id,
                    date = raw.timestampMs,
                )
                if (valtaViaResult != null) valtaViaResults.add(valtaViaResult)
            }

            // ── Expense auto-capture ──
            // Always runs regardless of watchlist membership; the yearMonth
            // bucket is taken in the expense time zone.
            runCatching {
                val expParsed = ExpenseSmsParser.parse(raw.body, raw.sender)
                if (expParsed != null) {
                    val zone = ExpenseTxnEntity.kolkataZone
                    // The month bucket follows the expense zone, not the device zone, so an SMS
                    // near midnight at a month end can land in a different month than local time
                    // shows.
                    val zdt = Instant.ofEpochMilli(raw.timestampMs).atZone(zone)
                    val d = zdt.toLocalDate()
                    expenseTxns.add(
                        ExpenseTxnEntity(
                            smsId = raw.id,
                            amountPaise = expParsed.amountPaise,
                            vendor = expParsed.vendor,
                            category = expParsed.category,
                            source = expParsed.source,
                            timestampMs = raw.timestampMs,
                            yearMonth = String.format("%04d-%02d", d.year, d.monthValue),
                        ),
                    )
                }
            }

            // ── 1. Known mandate templates ──
            val mandateResult = parser.parse(raw.body, raw.sender, raw.id, raw.timestampMs)
            // A template hit ends work on this SMS, so strong-ID, vendor, watchlist and tally
            // steps never see it. Observations and expense capture above have already run for it.
            if (mandateResult != null) {
                val outcome = applyMandateResult(mandateResult, raw)
                mandatesTouched += outcome.mandatesTouched
                eventsLogged += outcome.eventsLogged
                continue
            }

            // ── 1b. Strong-ID rollup ──
            // Attach to an existing mandate by a strong transaction ID.
            if (tryStrongIdRollup(raw)) {
                // A rollup counts as one event and touches no mandate count.
                eventsLogged += 1
                continue
            }

            // ── 1c. Vendor-name rollup ──
            // A vendor-alias hit is enough to attach as an action.
            if (tryVendorNameRollup(raw, vendorCandidates)) {
                eventsLogged += 1
                continue
            }

            // ── 2. Watchlist match ──
            val wlMatch = watchlistMatcher.match(raw.sender, raw.body, raw.timestampMs)
            if (wlMatch != null) {
                val outcome = applyWatchlistMatch(wlMatch, raw)
                mandatesTouched += outcome.mandatesTouched
                eventsLogged += outcome.eventsLogged
                continue
            }

            // ── 3. Informational classification ──
            // Salary / investment / debit messages are only tallied.
            if (matchesAny(raw.body, PatternLibrary.SALARY_PATTERNS)) {
                val paise = extractRupeesToPaise(raw.body)
                if (paise != null && paise > 0L) {
                    salaryTotalPaise += paise
                    salaryCount++
                    val latest = latestSalaryTs
                    // With a strict comparison, two salary SMS at the same timestamp keep the one
                    // seen first.
                    if (latest == null || raw.timestampMs > latest) {
                        latestSalaryTs = raw.timestampMs
                        latestSalaryPaise = paise
                    }
                }
            } else if (matchesAny(raw.body, PatternLibrary.INVESTMENT_PATTERNS)) {
                val paise = extractRupeesToPaise(raw.body)
                if (paise != null && paise > 0L) {
                    investmentTotalPaise += paise
                    investmentCount++
                }
            } else if (PatternLibrary.DEBIT_KEYWORDS.any { raw.body.lowercase().contains(it) }) {
                val paise = extractRupeesToPaise(raw.body)
                if (paise != null && paise > 0L) {
                    debitTotalPaise += paise
                    debitCount++
                }
            }
        }
        onProgress?.invoke(messages.size)

        // Second vendor-name rollup pass over the whole batch with freshly
        // built candidates.
        val rollupCandidates = buildVendorCandidates()
        // This pass covers every message, including ones dropped by the financial filter or
        // already claimed in the loop. Its hits add to eventsLogged before the return, and a
        // failure on one message skips only that message.
        if (rollupCandidates.isNotEmpty()) {
            for (raw in messages) {
                runCatching {
                    if (tryVendorNameRollup(raw, rollupCandidates)) eventsLogged++
                }
            }
        }

        // Taken before the flush is launched, so the logged bg-flush time covers the writes only.
        val tLoopDone = System.currentTimeMillis()
        // Observation writes run on the flush scope; the caller gets its
        // outcome without waiting for them.
        flushScope.launch {
            // The flush below names this SmsParser `parser`.
            val parser = this@SmsParser
            // Each flush step runs on its own; a failure in one step does not stop the others.
            if (vpaCounts.isNotEmpty()) {
                runCatching {
                    vpaCounts.entries.forEach { (vpa, unusedScanDelta) ->
                        val bankKey = PatternLibrary.getUpiApp(vpa)
                        // A handle with no recorded sighting is stamped with the current time.
                        val seenAt = vpaLastSeen[vpa] ?: System.currentTimeMillis()
                        parser.userUpiHandleDao.upsertIncrement(vpa, bankKey, unusedScanDelta, seenAt)
                    }
                }
            }

            if (bankAcc.isNotEmpty()) {
                runCatching {
                    parser.bankAccountDao.mergeBatch(bankAcc.values.toList())
                }
            }

            if (cardSpends.isNotEmpty()) {
                runCatching {
                    parser.creditCardSpendDao.insertAll(cardSpends)
                }
            }
            if (valtaViaResults.isNotEmpty()) {
                runCatching {
                    parser.valtaViaIngestor.countApplied(valtaViaResults)
                }
            }

            if (expenseTxns.isNotEmpty()) {
                runCatching {
                    parser.expenseDao.insertAll(expenseTxns)
                }
            }

            // Skips the background read and write when the batch counted no salary, SIP or one-time
            // debit.
            if (salaryCount > 0 || investmentCount > 0 || debitCount > 0) {
                runCatching { flushMutex.withLock {
                    val existing = parser.backgroundDao.get() ?: BackgroundDataEntity()
                    val newSalaryCount = existing.salaryCreditCount + salaryCount
                    val newAvg = if (newSalaryCount > 0) {
                        // Stored average times stored count recovers the old total, so the new figure
                        // is a weighted average over all credits. Example: 50000 paise over 2 credits
                        // plus 80000 new over 1 credit gives (100000 + 80000) / 3 = 60000; integer
                        // division truncates.
                        val existingTotal = (existing.estimatedSalaryPaise ?: 0L) * existing.salaryCreditCount
                        (existingTotal + salaryTotalPaise) / newSalaryCount
                    } else {
                        // Only reached when both stored and new counts are zero, so the stored
                        // estimate is kept.
                        existing.estimatedSalaryPaise
                    }
                    val localLast = latestSalaryTs
                    val existingLastAt = existing.lastSalaryAt
                    // The batch's last salary replaces the stored one only when strictly newer; an
                    // equal timestamp keeps the stored amount.
                    val pickNew = localLast != null &&
                        (existingLastAt == null || localLast > existingLastAt)

                    parser.backgroundDao.upsert(existing.copy(
                        estimatedSalaryPaise = newAvg,
                        salaryFrequency = if (newSalaryCount > 0) "MONTHLY" else existing.salaryFrequency,
                        salaryCreditCount = newSalaryCount,
                        lastSalaryPaise = if (pickNew) latestSalaryPaise else existing.lastSalaryPaise,
                        lastSalaryAt = if (pickNew) localLast else existing.lastSalaryAt,
                        sipTotalPaise = existing.sipTotalPaise + investmentTotalPaise,
                        sipCount = existing.sipCount + investmentCount,
                        hasInvestmentActivity = existing.hasInvestmentActivity || investmentCount > 0,
                        oneTimeDebitTotalPaise = existing.oneTimeDebitTotalPaise + debitTotalPaise,
                        oneTimeDebitCount = existing.oneTimeDebitCount + debitCount,
                        lastComputedAt = System.currentTimeMillis()
                    ))
                } }
            }

            runCatching {
                // Runs on every batch, even when nothing above was written.
                parser.reconcilePossiblyInactive()
            }

            runCatching { flushMutex.withLock {
                val maxTs = messages.maxOfOrNull { it.timestampMs } ?: 0L
                val storedState = parser.parseStateDao.get()
                val existingState = storedState ?: ParseStateEntity()
                parser.parseStateDao.upsert(
                    existingState.copy(
                        lastParsedTimestampMs = maxOf(storedState?.lastParsedTimestampMs ?: 0L, maxTs),
                        lastParsedSmsId = messages.firstOrNull()?.id,
                        firstEverSmsTimestampMs = firstEverSmsTs
                            ?: storedState?.firstEverSmsTimestampMs,
                        totalSmsScanned = (storedState?.totalSmsScanned ?: 0) + messages.size,
                        totalMandatesFound = (storedState?.totalMandatesFound ?: 0) + mandatesTouched,
                        lastFullScanAt = System.currentTimeMillis()
                    )
                )
            } }

            val endMs = System.currentTimeMillis()
            val totalMs = endMs - tStart
            val candidatesMs = tCandidatesReady - tStart
            val loopMs = tLoopDone - tCandidatesReady
            val bgFlushMs = endMs - tLoopDone
            // Integer division, guarded so an empty batch does not divide by zero. Example: 900 ms
            // over 4 messages logs 225.
            val perSmsMs = if (messages.isNotEmpty()) (loopMs / messages.size) else 0L
            Log.i(
                "MM.Perf",
                "scan-batch n=${messages.size} mandates=$mandatesTouched events=$eventsLogged" +
                    " | total=${totalMs}ms candidates=${candidatesMs}ms parse-loop=${loopMs}ms" +
                    " bg-flush=${bgFlushMs}ms | per-sms=${perSmsMs}ms"
            )
        }
        // These counts do not wait for the flush, so the observation, parse-state and expense
        // writes may still be running.
        return ParseOutcome(messages.size, mandatesTouched, eventsLogged)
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
                lastDebitMs = mandate.lastDebitAt,
                frequency = mandate.frequency,
            )
            val targetStatus = if (shouldBeInactive) {
                "POSSIBLY_INACTIVE"
            } else {
                "ACTIVE"
            }
            // Write only when the status changes, and mark the row for sync.
            if (mandate.status != targetStatus) {
                mandateDao.update(mandate.copy(status = targetStatus, locallyModified = true))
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
                event = "EXECUTED",
                amountPaise = debitPaise,
                eventAt = raw.timestampMs,
                smsId = raw.id,
                rawSms = raw.body,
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
        if (senderBank != null || upiApp != null || event > 0L) {
            // Refresh last debit, execution count and total paid from all executions.
            val allExecutions = eventDao.getExecutionsForMandate(existing.id)
            mandateDao.update(
                existing.copy(
                    bankName = existing.bankName ?: senderBank,
                    upiApp = existing.upiApp ?: upiApp,
                    lastDebitAt = allExecutions.maxOfOrNull { it.eventAt } ?: existing.lastDebitAt,
                    successfulDebitCount = allExecutions.size,
                    totalPaidPaise = RecurrenceEngine.computeTotalPaidPaise(
                        allExecutions.mapNotNull { it.amountPaise }
                    ),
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
                event = "EXECUTED",
                amountPaise = debitPaise,
                eventAt = raw.timestampMs,
                smsId = raw.id,
                rawSms = raw.body,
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
            lastDebitAt = allExecutions.maxOfOrNull { it.eventAt } ?: existing.lastDebitAt,
            successfulDebitCount = allExecutions.size,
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
            // The salary, SIP and one-time debit tallies start again; the rest of the row stays.
            backgroundDao.get()?.let {
                backgroundDao.upsert(
                    BackgroundDataEntity(id = it.id, incomeBand = it.incomeBand, lastComputedAt = it.lastComputedAt, syncedAt = it.syncedAt)
                )
            }
        } catch (_: Throwable) {}
        try {
            // With no stored parse state, nothing is reset here.
            parseStateDao.get()?.let {
                parseStateDao.upsert(
                    it.copy(
                        lastParsedSmsId = null,
                        lastFullScanAt = null,
                        totalMandatesFound = 0,
                        totalSmsScanned = 0,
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

    // This excerpt shows the last part of SmsParser: the watchlist backfill and the
    // parse entry points (bootstrap, deep scan, delta, full inbox, single message) and
    // the outcome and candidate types they return. The members it uses from the other
    // parts of the class are:
    //   private suspend fun backfillWatchlist(): Int
    //   suspend fun processMessages(messages: List<SmsReader.RawSms>, onProgress: ((Int) -> Unit)? = null): ParseOutcome
    //   private suspend fun watchlistMatcherCatalogSize(): Int
    //   the companion's VENDOR_NAME_STOPWORDS and CREDIT_VERB_VETO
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
        runBootstrap(windowMs, onProgress ?: {})
    }

    suspend fun parseDeepScan(untilTimestampMs: Long, onProgress: ((Int) -> Unit)?): ParseOutcome = withContext(Dispatchers.IO) {
        runDeepScan(untilTimestampMs, onProgress ?: {})
    }

    suspend fun parseDelta(): ParseOutcome = withContext(Dispatchers.IO) {
        val st = parseStateDao.get()
        // With no stored parse state, this reads from timestamp 0, the whole inbox.
        val msgs = smsReader.readInbox(st?.lastParsedTimestampMs ?: 0L)
        // Delta runs pass no progress callback.
        processMessages(msgs)
    }

    suspend fun parseFullInbox(onProgress: ((Int) -> Unit)? = null): ParseOutcome = withContext(Dispatchers.IO) {
        val msgs = smsReader.readInbox(sinceTimestampMs = 0L)
        processMessages(msgs, onProgress)
    }

    suspend fun parseSingle(sender: String?, body: String?, timestampMs: Long, id: String? = null): Unit = withContext(Dispatchers.IO) { runSingle(id, timestampMs, body ?: return@withContext, sender ?: "UNKNOWN") }

    /**
     * The app start's inbox pass for a signed-in user: the messages that arrived since the last
     * parse, or the whole inbox before the first one.
     */
    suspend fun parseExistingMessages(loggedIn: Boolean): ParseOutcome = parseDelta()

    /**
     * The app start's UPI AutoPay upkeep for a signed-in user. The app has no notification reader,
     * so the mandates' statuses are brought up to date from what their SMS gave.
     */
    suspend fun syncUpiAutopayFromNotifications(loggedIn: Boolean): Unit = withContext(Dispatchers.IO) { reconcilePossiblyInactive() }

    data class BootstrapOutcome(val outcome: ParseOutcome, val cutoffMs: Long)

    private data class ApplyOutcome(val mandatesTouched: Int, val eventsLogged: Int)

    internal data class VendorCandidate(val mandate: MandateEntity, val pattern: Regex)

    /**
     * Parse the inbox from `windowMs` ago up to now, then persist the cutoff
     * and the reparse version.
     */
    private suspend fun runBootstrap(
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

    /**
     * Sweep the inbox between epoch and `untilTimestampMs`. Returns an empty
     * outcome when `untilTimestampMs` is not positive.
     */
    private suspend fun runDeepScan(
        untilTimestampMs: Long,
        onProgress: (Int) -> Unit,
    ): SmsParser.ParseOutcome {
        // A zero or negative limit returns zero counts without touching the inbox.
        if (untilTimestampMs <= 0) return SmsParser.ParseOutcome(0, 0, 0)
        val raw = smsReader.readInbox(sinceTimestampMs = 0, untilTimestampMs = untilTimestampMs)
        return processMessages(raw, onProgress)
    }

    /**
     * Parses a single message received by [SmsBroadcastReceiver]. Without an id,
     * one is derived from the timestamp and the body's hash.
     */
    private suspend fun runSingle(
        id: String?,
        timestampMs: Long,
        body: String,
        sender: String,
    ): SmsParser.ParseOutcome {
        val raw = SmsReader.RawSms(
            id = id ?: "rt_${timestampMs}_${body.hashCode()}",
            sender = sender,
            body = body,
            timestampMs = timestampMs,
        )
        return processMessages(listOf(raw))
    }

    companion object {
        /**
         * Three 365-day years, ignoring leap days: 1,095 days × 86,400,000 ms = 94,608,000,000 ms.
         */
        const val DEFAULT_BOOTSTRAP_WINDOW_MS = 3L * 365L * 24L * 60L * 60L * 1000L
        const val LOGO_URL_BACKFILL_VERSION = 1
        const val REPARSE_ALL_VERSION = 2
        const val WATCHLIST_BACKFILL_VERSION = 10
        const val CANCELLATION_BACKFILL_VERSION = 10

        val VENDOR_NAME_STOPWORDS = setOf(
            "pay", "mart", "app", "india", "online", "service", "user",
            "cash", "bank", "card", "wallet", "store", "mall", "deals",
            "shop", "shopping", "transfer", "payment", "limited",
            "ltd", "pvt", "private",
        )

        /** Credit/refund wording that rules out a vendor-name debit match. */
        private val CREDIT_VERB_VETO = Regex("""\b(credited|refund(ed)?|reversed)\b""", RegexOption.IGNORE_CASE)

        private const val VENDOR_NAME_MIN_LENGTH = 4
    }
}