package com.bradevo.app.sms

import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.db.entity.BankAccountEntity
import com.bradevo.app.data.db.entity.CreditCardSpendEntity
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.parser.MandateParseResult
import com.bradevo.app.parser.PatternLibrary
import com.bradevo.app.parser.SenderIdFilter
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Singleton
class SmsParser @Inject constructor(
    private val mandateDao: MandateDao,
) {

    /**
     * Lazily created scope. SupervisorJob keeps one failing child from cancelling the others, and
     * the work runs on the IO dispatcher.
     */
    private val flushScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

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
                rawSmsId       = raw.id,
                cardLast4      = cardLast4,
                bankName       = SenderIdFilter.deriveBankName(raw.sender),
                amountPaise    = amountPaise,
                txnTimestampMs = raw.timestampMs,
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

    companion object {
        private lateinit var VENDOR_NAME_STOPWORDS: Set<String>
    }
}
