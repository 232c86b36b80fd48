/*
 * Holds one mandate record for the network layer, with every field nullable or defaulted except
 * mandateType and status, which callers must always supply. Amounts are Long paise counts,
 * timestamps stay unparsed strings, and debit counters and total paid start at zero.
 */
package com.bradevo.app.network

/**
 * As a data class, equals and copy use every constructor property, so copy(status = ...) keeps all
 * other fields unchanged.
 */
data class MandateDto(
    val umn: String? = null,
    val umrn: String? = null,
    val siId: String? = null,
    val merchantName: String? = null,
    val amountPaise: Long? = null,
    val maxAmountPaise: Long? = null,
    val frequency: String? = null,
    val mandateType: String,
    val status: String,
    val category: String? = null,
    val upiApp: String? = null,
    val upiVpa: String? = null,
    val cancelPortalUrl: String? = null,
    val helplineNumber: String? = null,
    val bankName: String? = null,
    val isTrial: Boolean = false,

    val registeredAt: String? = null,
    val cancelledAt: String? = null,
    val lastDebitAt: String? = null,
    val lastAttemptAt: String? = null,
    val successfulDebitCount: Int = 0,
    val failedDebitCount: Int = 0,
    val totalPaidPaise: Long = 0,
    val nextExpectedAt: String? = null,
)
