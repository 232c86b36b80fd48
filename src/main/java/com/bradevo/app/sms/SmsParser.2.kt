package com.bradevo.app.sms

import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.dao.MandateEventDao
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.parser.MandateParser
import com.bradevo.app.parser.RecurrenceEngine
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SmsParser @Inject constructor(
    private val mandateDao: MandateDao,
    private val eventDao: MandateEventDao,
    private val watchlistRepository: WatchlistRepository,
    private val parser: MandateParser,
) {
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
                // Without an '@' the whole UMN becomes the suffix. A suffix shorter than 16
                // characters is never used for the prefix lookup.
                val suffix = umn.substringAfter('@')
                if (suffix.length >= 16) mandateDao.findByUmnPrefix(suffix) else null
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
                    eventType = "EXECUTED",
                    amountPaise = hit.amountPaise,
                    eventAt = hit.timestampMs,
                    matchedSmsId = raw.id,
                    rawMatchedSms = raw.body,
                )
            )
            // A matched mandate gets only the event row; its aggregates are left untouched on this
            // path.
            return ApplyOutcome(
                mandatesCreated = 0,
                eventsInserted = if (eventId > 0) 1 else 0,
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
                    amountMaxPaise = hit.amountPaise,
                    category = hit.category,
                    status = "POSSIBLY_ACTIVE",
                    sourceFirstSeenAt = hit.timestampMs,
                    sourceFirstSeenRawSms = hit.rawSms,
                    hasSmsEvidence = true,
                    logoUrl = resolvedLogo,
                )
                mandateDao.insert(created)
                created
            }

        val eventId = eventDao.insert(
            MandateEventEntity(
                mandateId = mandate.id,
                eventType = "EXECUTED",
                amountPaise = hit.amountPaise,
                eventAt = hit.timestampMs,
                matchedSmsId = raw.id,
                rawMatchedSms = raw.body,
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
                amountMaxPaise = hit.amountPaise,
                lastDebitAt = newLastDebitAt,
                executionCount = executionCount,
                cumulativeDebitsPaise = newTotalPaid,
                hasSmsEvidence = true,
            )
        )

        return ApplyOutcome(
            mandatesCreated = if (wasCreated) 1 else 0,
            eventsInserted = insertedSomething,
        )
    }

}
