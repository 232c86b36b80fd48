/*
 * Optional financial summary fields, each nullable with a null default so any may be absent;
 * amounts are in paise.
 */
package com.bradevo.app.network

data class BackgroundDataDto(
    val estimatedSalaryPaise: Long? = null,
    val salaryFrequency: String? = null,
    val sipTotalPaise: Long? = null,
    val oneTimeDebitTotalPaise: Long? = null,
    val hasInvestmentActivity: Boolean? = null,
)
