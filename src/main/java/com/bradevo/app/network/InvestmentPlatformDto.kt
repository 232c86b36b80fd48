/*
 * Holds one platform's total in whole paise, along with its transaction count.
 */
package com.bradevo.app.network

data class InvestmentPlatformDto(val name: String, val totalSeenPaise: Long, val txnCount: Int)
