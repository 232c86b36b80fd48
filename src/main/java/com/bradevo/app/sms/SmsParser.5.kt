package com.bradevo.app.sms

import app.valtavia.dao.ValtaViaSmsProcessor
import app.valtavia.dao.ParseResult
import com.bradevo.app.data.db.dao.CreditCardBillDao
import com.bradevo.app.data.db.dao.MandateActionDao
import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.dao.ParseStateDao
import com.bradevo.app.data.db.dao.PaymentAttributionDao
import com.bradevo.app.data.db.entity.ParseStateEntity
import com.bradevo.app.expense.ExpenseTxnDao
import com.bradevo.app.expense.ExpenseTxnEntity
import com.bradevo.app.parser.MandateParser
import com.bradevo.app.parser.PatternLibrary
import com.bradevo.app.parser.SenderIdFilter
import dagger.hilt.android.qualifiers.ApplicationContext
import com.bradevo.app.data.dao.BankAccountDao
import finance.ExpenseSmsParser
import finance.VendorMerchantRulesDao
import kotlinx.coroutines.launch
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton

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
@Singleton
class SmsParser @Inject constructor(
    @ApplicationContext private val context: android.content.Context,
    private val parser: MandateParser,
    private val watchlistMatcher: WatchlistMatcher,
    private val mandateDao: MandateDao,
    private val mandateActionDao: MandateActionDao,
    private val expenseTxnDao: ExpenseTxnDao,
    private val creditCardBillDao: CreditCardBillDao,
    private val paymentAttributionDao: PaymentAttributionDao,
    private val bankAccountDao: BankAccountDao,
    private val vendorMerchantRulesDao: VendorMerchantRulesDao,
    private val valtaViaIngestor: ValtaViaSmsProcessor,
    private val parseStateDao: ParseStateDao,
) {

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
        val startMs = System.currentTimeMillis()
        var mandatesTouched = 0
        var eventsLogged = 0
        // Floor of any prior full scan; lowered below to the oldest SMS
        // seen in this batch.
        var firstEverSmsTs: Long? = parseStateDao.get()?.firstEverSmsTimestampMs
        // ── Vendor rollup candidates ──
        val vendorCandidates = buildVendorCandidates()
        val loopStartMs = System.currentTimeMillis()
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
        val bankAccountCounts = mutableMapOf<String, Long>()
        // Credit-card spend observations across the scan.
        val ccSenders = mutableListOf<String>()
        // ── CARD mandate ingestion ──
        // Card mandate SMS detected during the scan.
        val valtaViaSmsEntities = mutableListOf<ParseResult>()
        // ── Expense auto-capture ──
        // Expense rows accumulated across the whole batch.
        val expenseRows = mutableListOf<ExpenseTxnEntity>()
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
            runCatching { observeBankAccount(raw, bankAccountCounts) }

            // ── Credit-card spend observation ──
            runCatching { observeCreditCardSpend(raw, ccSenders) }

            // ── CARD mandate ingestion ──
            runCatching {
                val valtaViaResult = valtaViaIngestor.ingest(
                    body = raw.body,
                    sender = raw.sender,
                    smsId = raw.id,
                    date = raw.timestampMs,
                )
                if (valtaViaResult != null) valtaViaSmsEntities.add(valtaViaResult)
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
                    expenseRows.add(
                        ExpenseTxnEntity(
                            smsId = raw.id,
                            amountPaise = expParsed.amountPaise,
                            vendor = expParsed.vendor,
                            category = expParsed.category,
                            source = expParsed.source,
                            txnMs = raw.timestampMs,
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

        // Taken before the flush is launched, so lastParsedAtMs records the end of parsing, not
        // the end of the writes.
        val endMs = System.currentTimeMillis()
        // Observation writes run on the flush scope; the caller gets its
        // outcome without waiting for them.
        flushScope.launch {
            // ── VPA observation write ──
            flushVpaObservations(vpaCounts, vpaLastSeen)

            // ── Bank-account observation write ──
            flushBankAccountObservations(bankAccountCounts)

            // ── Credit-card bill refresh ──
            refreshAffectedOpenBills(ccSenders)

            // ── Parse-state bookkeeping ──
            try {
                // The early return on an empty batch keeps this list non-empty, so maxOf cannot
                // throw here. The stored watermark never moves backwards: with an existing 5000
                // and a batch maximum of 4000, 5000 is kept.
                val latestTsWrite = messages.maxOf { it.timestampMs }
                val existing = parseStateDao.get()
                parseStateDao.upsert(
                    ParseStateEntity(
                        id = 0,
                        lastParsedTimestampMs = maxOf(latestTsWrite, existing?.lastParsedTimestampMs ?: 0L),
                        lastParsedAtMs = endMs,
                        totalParsed = (existing?.totalParsed ?: 0) + messages.size,
                        totalMandatesFound = (existing?.totalMandatesFound ?: 0) + mandatesTouched,
                        parserVersion = PARSER_VERSION,
                        firstEverSmsTimestampMs = firstEverSmsTs,
                    ),
                )
            } catch (e: Throwable) { e.printStackTrace() }

            // ── Expense rows ──
            if (expenseRows.isNotEmpty()) {
                // A failed insert is only printed. The outcome has already been returned, so the
                // caller never learns of it.
                try { expenseTxnDao.insertMany(expenseRows) }
                catch (e: Throwable) { e.printStackTrace() }
            }
        }
        // These counts do not wait for the flush, so the observation, parse-state and expense
        // writes may still be running.
        return ParseOutcome(messages.size, mandatesTouched, eventsLogged)
    }

}
