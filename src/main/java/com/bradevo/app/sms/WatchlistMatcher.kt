package com.bradevo.app.sms

import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.parser.PatternLibrary
import com.bradevo.app.parser.SenderIdFilter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * WatchlistMatcher — the Tier-1 direct-read detector.
 *
 * Matches raw SMS against the watchlist merchant catalog ([com.bradevo.app.data.db.entity.WatchlistAppEntity])
 * and fires as a [WatchlistMatch] independently of any declared mandate. The alias string gates
 * *candidacy only*; a separate verb-presence debit gate plus amount-shape guards decide whether an
 * observation becomes real.
 *
 * Hard rule: the alias is a candidacy gate, never a charge signal. A separate debit-verb-present gate
 * runs before any charge synthesis. Amount-shape guards reject money movements that merely *mention*
 * a merchant, and messages older than [MAX_AGE_MS] are dropped.
 */
@Singleton
class WatchlistMatcher @Inject constructor(
    private val watchlistRepository: WatchlistRepository
) {

    /** A confident watched-merchant observation parsed from one SMS. */
    data class WatchlistMatch(
        val merchant: String,
        val appKey: String,
        val amountPaise: Long,
        val timestampMs: Long,
        val rawSms: String,
        val sender: String,
        val category: String?,
        val umn: String? = null,
        val umrn: String? = null
    )

    suspend fun catalogSize(): Int = watchlistRepository.count()

    /**
     * Try to match one SMS. Returns a [WatchlistMatch] when [body] is a debit-style observation that
     * names a watched merchant alias in a parseable, sane amount — otherwise null.
     */
    suspend fun match(sender: String, body: String, timestampMs: Long): WatchlistMatch? {
        /**
         * Either a financial sender or a financial keyword in the body is enough to continue.
         */
        if (!SenderIdFilter.isFinancial(sender) && !SenderIdFilter.hasFinancialKeyword(body)) return null

        // Shared recurring-exclude gates FIRST, before candidacy: IPO/investment holds and card-mandate
        // messages must die here, before the watchlist can mint a phantom charge.
        if (PatternLibrary.IPO_INVESTMENT_EXCLUDE.any { it.containsMatchIn(body) }) return null
        if (PatternLibrary.CARD_MANDATE_EXCLUDE.any { it.containsMatchIn(body) }) return null

        /**
         * Lower-cased once for every token check. The match still stores the original-case body.
         */
        val lc = body.lowercase()

        // Strong-debit verb GATE. A charge observation MUST carry an unambiguous money-out verb;
        // passive mentions carry none and die here.
        val hasStrongDebit = STRONG_DEBIT_VERBS.any { containsWholeToken(lc, it) }
        if (!hasStrongDebit) return null

        // Credit veto. An explicit debit verb (debited/deducted/autopay...) always wins over a credit
        // word elsewhere in the message. Credit language with no explicit debit verb kills it.
        val hasCreditVerb = CREDIT_VETO_VERBS.any { containsWholeToken(lc, it) }
        val hasExplicitDebit = EXPLICIT_DEBIT_VERBS.any { containsWholeToken(lc, it) }
        /**
         * "paid" and "charged" are strong but not explicit, so "paid ... credited" is vetoed,
         * while "debited ... credited" survives.
         */
        if (hasCreditVerb && !hasExplicitDebit) return null

        // A parseable, positive rupee amount. No amount → not an observable charge.
        val paise = extractRupeesToPaise(body) ?: return null
        /**
         * A tiny figure like 0.001 passes the amt > 0 check but rounds to 0 paise, so it is
         * rejected here.
         */
        if (paise <= 0L) return null

        // Amount-shape guard: anything above the cap must not surface as a recurring charge.
        if (paise > AMOUNT_CAP_PAISE) return null

        // Staleness cap — never mint pathologically-old charges.
        if (timestampMs < System.currentTimeMillis() - MAX_AGE_MS) return null

        // Corporate veto — FD/loan/fund-transfer/transfer-rail money movement.
        if (CORPORATE_VETO_PHRASES.any { lc.contains(it) }) return null

        // Alias match — the ONE candidacy gate. Longest alias first so a longer alias wins over a
        // shorter one it contains. Whole-token so an alias never matches inside a longer word.
        val entries = watchlistRepository.getAll()
        if (entries.isEmpty()) return null

        data class AliasHit(val alias: String, val appKey: String, val displayName: String, val category: String?)
        val hits = entries.flatMap { entry ->
            entry.aliasList().map { alias -> AliasHit(alias.lowercase(), entry.appKey, entry.displayName, entry.category) }
        }.sortedByDescending { it.alias.length }

        /**
         * Longest alias first, so a longer alias wins over a shorter one inside it. Aliases of
         * equal length keep catalog order because the sort is stable.
         */
        val hit = hits.firstOrNull { containsWholeToken(lc, it.alias) } ?: return null

        // Best-effort mandate identifiers, when the SMS carries them.
        val umn = PatternLibrary.UMN_PATTERN.find(body)?.groupValues?.getOrNull(1)
        /**
         * Yields null when the pattern does not match or has no first capture group.
         */
        val umrn = PatternLibrary.UMRN_PATTERN.find(body)?.groupValues?.getOrNull(1)

        return WatchlistMatch(
            merchant = hit.displayName,
            appKey = hit.appKey,
            amountPaise = paise,
            timestampMs = timestampMs,
            rawSms = body,
            sender = sender,
            category = hit.category,
            umn = umn,
            umrn = umrn
        )
    }

    /**
     * True if [needle] occurs in [haystack] with no letter/digit immediately before or after it, so it
     * matches whole tokens only.
     */
    private fun containsWholeToken(haystack: String, needle: String): Boolean {
        // An empty needle is found at index 0 and could pass the boundary check, so an empty alias
        // would match every message.
        if (needle.isEmpty()) return false
        // Needles must already be lower-case because matching is case-sensitive. The haystack is
        // lower-cased before this is called, and so are the aliases and verb lists.
        var start = haystack.indexOf(needle, 0, ignoreCase = false)
        while (start >= 0) {
            // The start and end of the text count as boundaries, so a token at either edge still
            // matches.
            val before = if (start == 0) ' ' else haystack[start - 1]
            val afterIdx = start + needle.length
            val after = if (afterIdx >= haystack.length) ' ' else haystack[afterIdx]
            if (!before.isLetterOrDigit() && !after.isLetterOrDigit()) return true
            // Advancing by one rather than by the needle's length also checks overlapping
            // occurrences, so an embedded hit such as "debitcard" does not hide a later standalone
            // "debit".
            start = haystack.indexOf(needle, start + 1, ignoreCase = false)
        }
        return false
    }

    /** Parse the first rupee figure in [body] to paise, or null when no sane amount is present. */
    private fun extractRupeesToPaise(body: String): Long? {
        for (pattern in PatternLibrary.AMOUNT_PATTERNS) {
            val m = pattern.find(body) ?: continue
            // "1,499.00" becomes 1499.0, which is 149900 paise. A pattern that matches but fails
            // to parse or gives zero falls through to the next pattern.
            val amt = m.groupValues[1].replace(",", "").toDoubleOrNull() ?: continue
            // ₹0.00 cancellations, blanks, and unparseables reject here (amt > 0 fails).
            if (amt > 0.0) return Math.round(amt * 100)
        }
        return null
    }

    companion object {
        /** Upper bound, in paise, for a watched-merchant charge: ₹1,900. */
        internal const val AMOUNT_CAP_PAISE = 1900L * 100
        /**
         * Sixty days, which is 5,184,000,000 ms. The leading 60L keeps the multiplication in Long,
         * where Int would overflow.
         */
        internal const val MAX_AGE_MS = 60L * 24 * 60 * 60 * 1000

        // STRONG debit verbs only — the charge gate.
        private val STRONG_DEBIT_VERBS = listOf(
            "debited", "debit", "deducted", "charged", "paid", "payment of",
            "autopay", "auto-pay", "auto pay", "auto debit", "auto-debit"
        )

        // Credit veto + explicit-debit override.
        private val CREDIT_VETO_VERBS = listOf(
            "credited", "credit", "deposited", "received", "refunded", "reversal", "reversed"
        )
        /**
         * These are the strong verbs minus "charged", "paid" and "payment of", which are too weak
         * to override credit language.
         */
        private val EXPLICIT_DEBIT_VERBS = listOf(
            "debited", "debit", "deducted", "autopay", "auto-pay", "auto pay", "auto debit", "auto-debit"
        )

        // Corporate veto — money-movement phrases that are never a subscription charge.
        private val CORPORATE_VETO_PHRASES = listOf(
            // FD booking
            "fd booked", "fd opened", "fixed deposit",
            // Fund transfer
            "fund trans", "fund transfer",
            // Bank outbound-transfer rail markers (NEFT/RTGS/IMPS/cheque/clearing)
            "trf/", "trf-",
            "neft ", "neft/", "neft-",
            "rtgs ", "rtgs/", "rtgs-",
            "imps ", "imps/", "imps-",
            "chq ", "cheque ", "clearing",
            // Loan disbursal
            "loan dr", "loan credit", "emi loan"
        )
    }
}
