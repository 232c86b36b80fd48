/*
 * Groups salary details; employer and monthly paise amount may be null, other fields are required.
 */
package com.bradevo.app.network

data class SalaryDto(
    val employer: String?,
    val monthlyPaise: Long?,
    val frequency: String,
    val confidence: String,
    val creditCount: Int
)
