/*
 * One observed balance for an account at a millisecond timestamp.
 */
package app.finance.model

data class BalancePoint(
    val accountLast4: String,
    val balancePaise: Long,
    @JvmField
    val tsMs: Long,
)
