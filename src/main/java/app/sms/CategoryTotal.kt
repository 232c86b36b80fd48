/*
 * Pairs a year-month and category with a total in paise and a transaction count.
 */
package app.sms

data class CategoryTotal(
    val yearMonth: String,
    val category: String,
    @JvmField
    val totalPaise: Long,
    val txnCount: Int
)
