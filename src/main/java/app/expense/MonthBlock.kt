/*
 * Holds one month's total in paise and its per-category rows.
 */
package app.expense

import app.sms.CategoryTotal

data class MonthBlock(
    @JvmField
    val yearMonth: String,
    val totalPaise: Long,
    val categories: List<CategoryTotal>,
)
