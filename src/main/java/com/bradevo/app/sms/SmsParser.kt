package com.bradevo.app.sms

import app.valtavia.dao.ValtaViaSmsProcessor
import com.bradevo.app.data.dao.BackgroundDataDao
import com.bradevo.app.data.dao.BankAccountDao
import com.bradevo.app.data.dao.CreditCardSpendDao
import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.dao.MandateEventDao
import com.bradevo.app.data.dao.ParseStateDao
import com.bradevo.app.data.dao.UserUpiHandleDao
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.expense.ExpenseDao
import com.bradevo.app.parser.MandateEvent
import com.bradevo.app.parser.MandateParseResult
import com.bradevo.app.parser.MandateParser
import com.bradevo.app.parser.RecurrenceEngine
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// Parses SMS messages into mandates and their events.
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
            else -> return ApplyOutcome(created = 0, eventInserted = 0)
        }

        val eventRow = MandateEventEntity(
            mandateId = resolved.id,
            eventType = result.event.name,
            amountPaise = result.amountPaise,
            eventAt = result.timestampMs,
            rawSmsId = raw.id,
            rawSmsBody = raw.body,
        )
        val rowId = eventDao.insert(eventRow)
        // A non-positive row id counts as no new event, but the mandate below is still recomputed
        // and updated.
        val eventInserted = if (rowId > 0) 1 else 0

        // Read after the insert, so the count and totals include this SMS if it is an execution.
        val executions = eventDao.getExecutionsForMandate(resolved.id)
        val executionDates = executions.map { it.eventAt }
        val executionAmounts = executions.mapNotNull { it.amountPaise }

        // Uses the first execution the DAO returns; with no executions it keeps the stored last
        // debit.
        val lastDebit = executionDates.firstOrNull() ?: resolved.lastDebitAt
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
            executionCount = executions.size,
            failedDebitCount = resolved.failedDebitCount + if (result.event == MandateEvent.FAILED) 1 else 0,
            totalPaidPaise = totalPaid,
            nextExpectedMs = nextExpected,
            isConfirmed = true,
            logoUrl = resolved.logoUrl ?: logoUrl,
        )
        mandateDao.update(updated)
        return ApplyOutcome(
            created = if (existing == null) 1 else 0,
            eventInserted = eventInserted,
        )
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

        // Words that mark a message as money coming in rather than a debit.
        val CREDIT_VERB_VETO = Regex(
            "\\b(credited|received|deposited|refunded|cashback|reversal|received\\s+from)\\b",
            RegexOption.IGNORE_CASE,
        )

        private const val VENDOR_NAME_MIN_LENGTH = 4
    }
}
