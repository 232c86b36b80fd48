/*
 * Groups the platform entries with the nps fields; npsPran and monthlySipPaise may be null.
 */
package com.bradevo.app.network

data class InvestmentsDto(
    val platforms: List<InvestmentPlatformDto>,
    val npsPran: String?,
    val npsTotalPaise: Long,
    val monthlySipPaise: Long?
)
