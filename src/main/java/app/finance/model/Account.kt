/*
 * A member's balance in paise, stamped with a millisecond time.
 */
package app.finance.model

data class Account(
    val memberId: String,
    val balancePaise: Long,
    @JvmField
    val asOfMs: Long,
)
