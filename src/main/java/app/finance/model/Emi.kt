/*
 * A recurring debit: amount in paise, frequency, rail, and how often seen.
 */
package app.finance.model

data class Emi(
    val lender: String?,
    @JvmField
    val amountPaise: Long,
    val frequency: String,
    val rail: String,
    val lastDebitAtMs: Long,
    val debitCount: Int,
    val accountLast4: String?,
)
