/*
 * Only id, status and firstSeenAt must be given; other fields default to null, or to zero for
 * debitCount and totalPaidPaise.
 */
package com.bradevo.app.network

data class ValtaViaDto(
    val id: String,
    val siId: String? = null,
    val cardLast4: String? = null,
    val bankName: String? = null,
    val merchantName: String? = null,
    val amountPaise: Long? = null,
    val frequency: String? = null,
    val status: String,
    val registeredAt: Long? = null,
    val cancelledAt: Long? = null,
    val lastDebitAt: Long? = null,
    val debitCount: Int = 0,
    val totalPaidPaise: Long = 0L,
    val firstSeenAt: Long,
)
