/*
 * One bank account, identified by its last four digits, with an optional latest balance and
 * required first-seen and last-seen times.
 */
package com.bradevo.app.network

data class BankAccountDto(
    val accountLast4: String,
    val bankName: String? = null,
    val lastBalancePaise: Long? = null,
    val lastBalanceAt: Long? = null,
    val firstSeenAt: Long,
    val lastSeenAt: Long,
)
