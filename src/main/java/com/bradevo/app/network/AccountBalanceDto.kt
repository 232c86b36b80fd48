/*
 * Balance figures for one account, keyed by its last four digits, with amounts in paise.
 */
package com.bradevo.app.network

data class AccountBalanceDto(
    val last4: String,
    val avgBalancePaise: Long,
    val lastBalancePaise: Long,
    val sampleCount: Int,
)
