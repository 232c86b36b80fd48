/*
 * Carries one card's last four digits with six-month spend totals in paise.
 */
package com.bradevo.app.network

data class CreditCardDto(
    val cardLast4: String,
    val bankName: String? = null,
    val totalLast6mPaise: Long,
    val spendCountLast6m: Int,
    val firstSeenAt: Long,
    val lastSeenAt: Long,
)
