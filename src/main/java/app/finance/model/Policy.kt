/*
 * An insurance policy with optional number and optional premium in paise.
 */
package app.finance.model

data class Policy(
    val insurer: String,
    val policyNumber: String?,
    @JvmField
    val premiumPaise: Long?,
    val status: String,
    val lastSeenMs: Long,
)
