package com.bradevo.app.network

/**
 * Balance is whole paise in a Long and, unlike PfDto's balance, never null.
 */
data class PfAccountDto(
    val memberId: String,
    val balancePaise: Long
)
