package com.bradevo.app.sms

import com.bradevo.app.data.dao.BankAccountDao
import com.bradevo.app.data.dao.CreditCardSpendDao
import com.bradevo.app.data.dao.UserUpiHandleDao
import com.bradevo.app.data.db.entity.BankAccountEntity
import com.bradevo.app.data.db.entity.CreditCardSpendEntity
import com.bradevo.app.parser.MandateParser
import com.bradevo.app.parser.PatternLibrary
import com.bradevo.app.parser.SenderIdFilter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class SmsParser @Inject constructor(
    private val smsReader: SmsReader,
    private val parser: MandateParser,
    private val watchlistMatcher: WatchlistMatcher,
    private val userUpiHandleDao: UserUpiHandleDao,
    private val bankAccountDao: BankAccountDao,
    private val creditCardSpendDao: CreditCardSpendDao,
) {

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

    data class ApplyOutcome(val mandatesTouched: Int, val eventsLogged: Int)
}
