/*
 * Derives recurrence details for one payment mandate from its execution timestamps and amounts,
 * using the Asia/Kolkata zone. Frequency comes from the median day gap between sorted timestamps
 * unless an explicit value is given. That frequency string then drives the next-date and
 * inactivity checks, where null or unknown strings fall back to a monthly cadence. The
 * gap-consistency score feeds confidenceLevel alongside the execution count. The object holds no
 * mutable state.
 */
package com.bradevo.app.parser

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt

/**
 * Given a list of detected execution timestamps and amounts for one mandate,
 * produce all derived fields: frequency, next expected, total paid, confidence, inactivity.
 */
object RecurrenceEngine {

    /**
     * Calendar steps run in this zone, so month and year additions land on IST dates.
     */
    private val IST: ZoneId = ZoneId.of("Asia/Kolkata")

    // ── Public types ───────────────────────────────────────────────────────────

    enum class ConfidenceLevel { HIGH, MEDIUM, LOW }

    // ── Frequency inference ────────────────────────────────────────────────────

    fun inferFrequency(executionTimestampsMs: List<Long>, explicitFrequency: String?): String {
        if (!explicitFrequency.isNullOrBlank()) return explicitFrequency
        if (executionTimestampsMs.size < 2) return "MONTHLY"

        val sorted = executionTimestampsMs.sorted()
        // toDays truncates, so a gap of 6.9 days counts as 6.
        val gaps = sorted.zipWithNext { a, b ->
            TimeUnit.MILLISECONDS.toDays(b - a)
        }
        val medianGap = medianLong(gaps)

        // Bounds are inclusive. For example, gaps of 28, 30 and 31 days give a median of 30, which
        // is MONTHLY.
        return when {
            medianGap <= 10  -> "WEEKLY"
            medianGap <= 45  -> "MONTHLY"
            medianGap <= 100 -> "QUARTERLY"
            medianGap <= 200 -> "HALF_YEARLY"
            else             -> "ANNUAL"
        }
    }

    // ── Next expected date ─────────────────────────────────────────────────────

    fun computeNextExpectedMs(lastDebitMs: Long?, frequency: String?): Long? {
        if (lastDebitMs == null) return null
        val time: ZonedDateTime = Instant.ofEpochMilli(lastDebitMs).atZone(IST)

        // plusMonths clamps to the month end, so a debit on 31 Jan steps to 28 or 29 Feb.
        val next = when (frequency) {
            "WEEKLY"      -> time.plusDays(7)
            "QUARTERLY"   -> time.plusMonths(3)
            "HALF_YEARLY" -> time.plusMonths(6)
            "ANNUAL"      -> time.plusYears(1)
            else          -> time.plusMonths(1)
        }
        return next.toInstant().toEpochMilli()
    }

    // ── Total paid (positive amounts only) ─────────────────────────────────────

    fun computeTotalPaidPaise(executionAmountsPaise: List<Long>): Long {
        // Zero and negative amounts are dropped, and an empty list sums to 0.
        return executionAmountsPaise.filter { it > 0 }.sum()
    }

    // ── Confidence ─────────────────────────────────────────────────────────────

    fun confidenceLevel(
        hasRegistrationSms: Boolean,
        executionCount: Int,
        gapConsistencyScore: Float,
    ): ConfidenceLevel = when {
        // The first matching branch wins, so a registration message with two executions is HIGH
        // regardless of gap consistency.
        hasRegistrationSms && executionCount >= 2 -> ConfidenceLevel.HIGH
        executionCount >= 3 && gapConsistencyScore >= 0.7f -> ConfidenceLevel.HIGH
        executionCount >= 2 -> ConfidenceLevel.MEDIUM
        else -> ConfidenceLevel.LOW
    }

    // ── Gap consistency ────────────────────────────────────────────────────────

    fun gapConsistency(executionTimestampsMs: List<Long>): Float {
        if (executionTimestampsMs.size < 2) return 0f
        val sorted = executionTimestampsMs.sorted()
        val gaps = sorted.zipWithNext { a, b -> (b - a).toDouble() }
        val mean = gaps.average()
        // Equal timestamps give a zero mean, and returning here avoids dividing by zero.
        if (mean == 0.0) return 0f
        // Population standard deviation is used. Gaps of 30 and 32 days give mean 31, std 1 and cv
        // of about 0.032, for a score of about 0.97.
        val std = sqrt(gaps.map { (it - mean) * (it - mean) }.average())
        val cv = std / mean
        // Any spread whose std reaches the mean scores 0.
        return (1.0 - cv.coerceIn(0.0, 1.0)).toFloat()
    }

    // ── Inactivity ─────────────────────────────────────────────────────────────

    fun isPossiblyInactive(lastDebitMs: Long?, frequency: String?): Boolean {
        if (lastDebitMs == null) return false
        val elapsed = System.currentTimeMillis() - lastDebitMs
        val elapsedDays = TimeUnit.MILLISECONDS.toDays(elapsed)
        val expectedCycleDays = cadenceDays(frequency)
        // A MONTHLY mandate last debited 61 days ago is flagged, but one debited exactly 60 days
        // ago is not.
        return elapsedDays > expectedCycleDays * 2
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    private fun cadenceDays(frequency: String?): Long = when (frequency) {
        "WEEKLY"      -> 7L
        "QUARTERLY"   -> 90L
        "HALF_YEARLY" -> 180L
        "ANNUAL"      -> 365L
        else          -> 30L  // monthly default
    }

    private fun medianLong(list: List<Long>): Long {
        // An empty list yields the monthly length.
        if (list.isEmpty()) return 30L
        val sorted = list.sorted()
        return if (sorted.size % 2 == 0) {
            (sorted[sorted.size / 2] + sorted[sorted.size / 2 - 1]) / 2
        } else {
            sorted[sorted.size / 2]
        }
    }
}
