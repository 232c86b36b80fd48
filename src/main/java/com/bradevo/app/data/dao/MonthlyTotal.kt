package com.bradevo.app.data.dao

/**
 * Both values are Long, so totals stay in whole paise with no fractions.
 */
data class MonthlyTotal(
    /** Start of the month. */
    val monthStart: Long,
    /** Total amount, in paise. */
    val totalPaise: Long,
)
