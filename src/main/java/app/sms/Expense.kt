/*
 * Describes one expense as an amount in paise, an optional vendor, a category and a source.
 */
package app.sms

data class Expense(
    val amountPaise: Long,
    val vendor: String?,
    val category: String,
    val source: String
)
