/*
 * Balance summary per account, keyed by last four digits, averaged over samples.
 */
package app.finance.model

data class AccountBalance(
    val accountLast4: String,
    @JvmField
    val avgBalancePaise: Long,
    val lastBalancePaise: Long,
    val sampleCount: Int,
    val firstSeenMs: Long,
    val lastSeenMs: Long,
)
