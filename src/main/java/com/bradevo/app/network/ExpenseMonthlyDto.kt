/*
 * One category's spending total and transaction count for one month.
 */
package com.bradevo.app.network

data class ExpenseMonthlyDto(
    val yearMonth: String,
    val category: String,
    val totalPaise: Long,
    val txnCount: Int,
)
