/*
 * Turns SMS text into mandate records stored through the DAO. parse checks a body against the
 * SmsPatterns filters, picks one event and pulls out identity, amount and frequency fields. upsert
 * looks up the stored mandate with findExisting, matching by siId first and then by card plus
 * merchant. It then inserts a new row or merges the event into the existing one. countApplied
 * replays a batch in timestamp order, because fill-once fields such as registeredAt and
 * cancelledAt keep whichever value arrives first.
 */
package app.valtavia.dao

import com.bradevo.app.valtavia.ValtaViaDao
import com.bradevo.app.valtavia.ValtaViaEntity
import java.io.IOException
import java.math.RoundingMode
import java.util.UUID

/**
 * Detects card e-mandate (recurring auto-debit / Standing Instruction) SMS, parses the fields, and upserts the
 * de-duplicated mandate record. No network, no notifications — a pure local pipeline.
 */
class ValtaViaSmsProcessor(private val dao: ValtaViaDao) {

    private val patterns = SmsPatterns()

    /** Apply one SMS event. Returns true when a row was inserted/updated; an SMS already applied last is skipped. */
    suspend fun upsert(p: ParseResult): Boolean {
        val existing = findExisting(p)
        // No match: a row is created only here. A mandate first seen through EXECUTED is ACTIVE
        // with registeredAt null, debitCount 1 and totalPaidPaise set to the SMS amount.
        if (existing == null) {
            // Brand-new mandate must start with a create-class event.
            if (p.event !in setOf(CardMandateEvent.REGISTERED, CardMandateEvent.EXECUTED, CardMandateEvent.CANCELLED)) return false
            // Never invent a mandate from a stray cancellation with no usable identity.
            if (p.event == CardMandateEvent.CANCELLED && p.siId == null && (p.cardLast4 == null || p.merchant == null)) return false
            // Seed the entity inline (the parser yields ParseResult, not the entity) with the event's counts/timestamps.
            val fresh = ValtaViaEntity(
                id = UUID.randomUUID().toString(),
                siId = p.siId,
                cardLast4 = p.cardLast4,
                bankName = p.bankName,
                merchantName = p.merchant,
                amountPaise = p.amountPaise,
                frequency = p.frequency,
                status = if (p.event == CardMandateEvent.CANCELLED) "CANCELLED" else "ACTIVE",
                registeredAt = if (p.event == CardMandateEvent.REGISTERED) p.timestampMs else null,
                cancelledAt = if (p.event == CardMandateEvent.CANCELLED) p.timestampMs else null,
                lastDebitAt = if (p.event == CardMandateEvent.EXECUTED) p.timestampMs else null,
                debitCount = if (p.event == CardMandateEvent.EXECUTED) 1 else 0,
                totalPaidPaise = if (p.event == CardMandateEvent.EXECUTED) (p.amountPaise ?: 0L) else 0L,
                firstSeenAt = p.timestampMs,
                lastSmsId = p.smsId,
            )
            dao.insert(fresh); return true
        }
        // Only the most recent SMS id is stored, so this check catches an immediate repeat of the
        // same message.
        if (existing.lastSmsId == p.smsId) return false // already applied
        val next = when (p.event) {
            // Existing values win and only null fields are filled. A mandate created from a debit
            // therefore gets its registeredAt and any missing details from the first REGISTERED
            // SMS.
            CardMandateEvent.REGISTERED -> existing.copy(
                siId = existing.siId ?: p.siId, cardLast4 = existing.cardLast4 ?: p.cardLast4,
                bankName = existing.bankName ?: p.bankName, merchantName = existing.merchantName ?: p.merchant,
                amountPaise = existing.amountPaise ?: p.amountPaise, frequency = existing.frequency ?: p.frequency,
                registeredAt = existing.registeredAt ?: p.timestampMs,
                lastSmsId = p.smsId,
            )
            // The maxOf keeps the newest debit time even if SMS arrive out of order. The count
            // still rises by one per SMS, and a missing amount adds 0 to the total.
            CardMandateEvent.EXECUTED -> existing.copy(
                lastDebitAt = maxOf(existing.lastDebitAt ?: 0L, p.timestampMs),
                debitCount = existing.debitCount + 1,
                totalPaidPaise = existing.totalPaidPaise + (p.amountPaise ?: 0L),
                lastSmsId = p.smsId,
            )
            // These events change no mandate data and only record the SMS id, so that an immediate
            // repeat of the same message is skipped.
            CardMandateEvent.PRE_DEBIT, CardMandateEvent.FAILED -> existing.copy(lastSmsId = p.smsId)
            // Preserve the original cancellation instant; only the first CANCELLED sets it.
            CardMandateEvent.CANCELLED -> existing.copy(
                status = "CANCELLED", cancelledAt = existing.cancelledAt ?: p.timestampMs,
                lastSmsId = p.smsId,
            )
        }
        dao.update(next)
        return true
    }

    /** Replay a batch oldest-first; returns how many events were applied. */
    suspend fun countApplied(results: List<ParseResult>): Int {
        if (results.isEmpty()) return 0
        var n = 0
        // Sorting is stable, so events with equal timestamps keep their input order.
        for (p in results.sortedWith(compareBy<ParseResult> { it.timestampMs })) { if (upsert(p)) n++ }
        return n
    }

    suspend fun findExisting(p: ParseResult): ValtaViaEntity? {
        // A siId with no stored match falls through to the card-and-merchant lookup. Without both
        // of those values, no match is possible.
        p.siId?.let { id -> dao.findBySiId(id)?.let { return it } }
        val last4 = p.cardLast4 ?: return null
        val merchant = p.merchant ?: return null
        return dao.findByCardAndMerchant(last4, merchant)
    }

    /** The SMS scan's name for [parse]. */
    fun ingest(body: String, sender: String, smsId: String, date: Long): ParseResult? = parse(body, sender, smsId, date)

    /** Parses a card-mandate SMS into a [ParseResult], or returns null when the body is not one. */
    @Throws(IOException::class)
    fun parse(body: String, sender: String, smsId: String, ts: Long): ParseResult? {
        // Keywords are tested on lowercase text, while the regex checks below run on the original
        // body.
        val b = body.lowercase()
        if (SmsPatterns.keywords.none { b.contains(it) }) return null
        if (!SmsPatterns.mandateMarker.containsMatchIn(body) && !SmsPatterns.mandateAlt.containsMatchIn(body)) return null
        if (SmsPatterns.excludePattern.containsMatchIn(body)) return null
        // Order sets priority: a body matching both the cancelled and executed patterns becomes
        // CANCELLED.
        val event = when {
            SmsPatterns.cancelledPattern.containsMatchIn(body) -> CardMandateEvent.CANCELLED
            SmsPatterns.failedPattern.containsMatchIn(body) -> CardMandateEvent.FAILED
            SmsPatterns.registeredPattern.containsMatchIn(body) -> CardMandateEvent.REGISTERED
            SmsPatterns.preDebitPattern.containsMatchIn(body) -> CardMandateEvent.PRE_DEBIT
            SmsPatterns.executedPattern.containsMatchIn(body) -> CardMandateEvent.EXECUTED
            else -> return null
        }
        val siId = SmsPatterns.siIdRegex.find(body)?.groupValues?.getOrNull(1)
        val last4 = SmsPatterns.cardLast4Regex.find(body)?.groupValues?.getOrNull(1)
        val bank = SmsPatterns.bankNameRegex.find(body)?.groupValues?.getOrNull(1)?.trim()?.uppercase()
        var merchant: String? = null
        // The first pattern whose capture passes every filter wins, so the order of
        // merchantPatterns decides which candidate is used.
        for (pat in SmsPatterns.merchantPatterns) {
            val m = pat.find(body)?.groupValues?.getOrNull(1)?.trim() ?: continue
            val lower = m.lowercase()
            if (m.length < 3) continue
            // Skip candidates made only of stop words, e-mail-like text or mostly digits.
            if (lower.split(Regex("""\s+""")).all { it in SmsPatterns.merchantStopWords }) continue
            if (m.contains('@')) continue
            val stripped = m.filterNot { it.isWhitespace() }
            // Digits making up 60% or more of the non-space characters reject the candidate. For
            // "AB12345", 5*10=50 is at least 7*6=42, so it is skipped.
            if (stripped.count { c -> c.isDigit() } * 10 >= stripped.length * 6) continue
            // Strips company suffixes and other listed tokens, collapses spaces and capitalises
            // each word. For example, "netflix pvt ltd" becomes "Netflix".
            merchant = m.replace(Regex("""(?i)\b(pvt|ltd|llp|inc|co\.?|limited|private|india)\b\.?"""), "")
                .replace(Regex("""(?i)\b(cybs|si|www|com|app\s+purc\w*)\b"""), "")
                .replace(Regex("""\s+"""), " ").trim().take(60).split(" ").filter { it.isNotBlank() }.joinToString(" ") { w -> w.replaceFirstChar { it.uppercase() } }
            break
        }
        // Commas are removed and the rupee value is shifted to paise. For example, "1,299.5"
        // becomes 129950. Zero, negative or unparsable amounts give null.
        val amountPaise: Long? = SmsPatterns.amountRegex.find(body)?.groupValues?.get(1)?.replace(",", "")
            ?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?.movePointRight(2)?.setScale(0, RoundingMode.HALF_UP)?.toLong()
        // "half yearly" is tested before "yearly", so it is not read as ANNUAL. The first phrase
        // found decides the frequency.
        val frequency = when {
            "weekly" in b -> "WEEKLY"
            "monthly" in b || "every month" in b -> "MONTHLY"
            "quarterly" in b -> "QUARTERLY"
            "half yearly" in b || "half-yearly" in b -> "HALF_YEARLY"
            "annual" in b || "yearly" in b -> "ANNUAL"
            else -> null
        }
        return ParseResult(smsId, sender, ts, event, siId, last4, bank, merchant, amountPaise, frequency)
    }
}
