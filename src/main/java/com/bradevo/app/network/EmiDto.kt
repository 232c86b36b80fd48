/*
 * Amount is in paise; only lender is nullable, and it has no default.
 */
package com.bradevo.app.network

data class EmiDto(
    val lender: String?,
    val amountPaise: Long,
    val frequency: String,
    val rail: String,
    val debitCount: Int,
)
