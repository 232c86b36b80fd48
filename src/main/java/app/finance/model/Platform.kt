/*
 * One platform's summed amount in paise, transaction count and latest time.
 */
package app.finance.model

data class Platform(
    val name: String,
    @JvmField
    val totalSeenPaise: Long,
    val txnCount: Int,
    val lastSeenMs: Long,
)
