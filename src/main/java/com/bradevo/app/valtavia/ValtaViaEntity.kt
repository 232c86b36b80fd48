/*
 * Holds one mandate: optional identifiers, amounts in paise and times, plus a required id, status,
 * debit count, paid total and first-seen time.
 */
package com.bradevo.app.valtavia

data class ValtaViaEntity(
    val id: String,

    val siId: String?,

    val cardLast4: String?,

    val bankName: String?,

    val merchantName: String?,

    val amountPaise: Long?,

    val frequency: String?,

    val status: String,

    val registeredAt: Long?,

    val cancelledAt: Long?,

    val lastDebitAt: Long?,

    val debitCount: Int,

    val totalPaidPaise: Long,

    val firstSeenAt: Long,

    val lastSmsId: String?
)
