/*
 * Response holding the mandate list together with two aggregate paise totals.
 */
package com.bradevo.app.network

data class GetMandatesResponse(
    val mandates: List<MandateDto>,
    val totalMandatesPaise: Long,
    val totalPaidEverPaise: Long,
)
