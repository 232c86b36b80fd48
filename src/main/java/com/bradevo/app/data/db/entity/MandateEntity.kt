/*
 * Stores one recurring payment mandate as a Room row, holding its identifiers, merchant, amounts
 * in paise, schedule, status, cancellation contacts, timestamps and running debit totals. New rows
 * are built from a parsed registration by fromRegistration, which copies the parse result's fields
 * and leaves the counters and debit times at their defaults.
 */
package com.bradevo.app.data.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.bradevo.app.parser.MandateParseResult
import java.util.UUID

/**
 * Room creates a separate index on each of these five columns, so filtering or ordering mandates
 * by any one of them avoids a full table scan.
 */
@Entity(
    tableName = "mandates",
    indices = [
        Index("merchantName"),
        Index("status"),
        Index("lastDebitAt"),
        Index("umrn"),
        Index("umn")
    ]
)
/**
 * id and firstSeenAt are computed each time the constructor runs without them, so two rows built
 * from identical data still get distinct random keys.
 */
data class MandateEntity(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),

    // Core IDs
    val umn: String? = null,
    val umrn: String? = null,
    val siId: String? = null,

    // Merchant
    val merchantName: String? = null,

    // Amounts in paise
    val amountPaise: Long? = null,
    val maxAmountPaise: Long? = null,
    val currency: String = "INR",

    // Schedule
    val frequency: String? = null,

    // Classification
    val mandateType: String = "UPI_AUTOPAY",
    val status: String = "ACTIVE",
    val category: String? = null,

    // UPI details
    val upiApp: String? = null,
    val upiVpa: String? = null,

    // Cancel deep link
    val cancelPortalUrl: String? = null,
    val helplineNumber: String? = null,

    // Card details
    val bankName: String? = null,
    val cardLast4: String? = null,

    // Trial / subscription marker
    val isTrial: Boolean = false,

    // Timestamps (epoch millis)
    val registeredAt: Long? = null,
    val cancelledAt: Long? = null,
    val lastDebitAt: Long? = null,
    val lastAttemptAt: Long? = null,

    // Accumulated state
    val successfulDebitCount: Int = 0,
    val failedDebitCount: Int = 0,
    val totalPaidPaise: Long = 0L,
    val nextExpectedAt: Long? = null,

    val firstSeenAt: Long = System.currentTimeMillis(),

    // Raw registration SMS
    val rawRegistrationSms: String? = null,

    // Sync metadata
    val syncedAt: Long? = null,
    val locallyModified: Boolean = false,

    // Display
    val logoUrl: String? = null
) {
    companion object {
        /**
         * Status is always ACTIVE and locallyModified always true; enum values are stored by name,
         * a null category stays null, and syncedAt, cardLast4, debit counts, totals and debit
         * timestamps keep their null or zero defaults.
         */
        fun fromRegistration(result: MandateParseResult) = MandateEntity(
            umn = result.umn,
            umrn = result.umrn,
            siId = result.siId,
            merchantName = result.merchant,
            amountPaise = result.amountPaise,
            maxAmountPaise = result.maxAmountPaise,
            frequency = result.frequency,
            mandateType = result.mandateType.name,
            status = "ACTIVE",
            category = result.category?.name,
            upiApp = result.upiApp,
            upiVpa = result.upiVpa,
            cancelPortalUrl = result.cancelPortalUrl,
            helplineNumber = result.helplineNumber,
            bankName = result.bankName,
            isTrial = result.isTrial,
            registeredAt = result.timestampMs,
            rawRegistrationSms = result.rawSms,
            locallyModified = true
        )
    }
}
