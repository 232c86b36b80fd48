/*
 * Room row for one expense transaction, keyed by smsId, with the amount stored as a Long in paise.
 */
package com.bradevo.app.expense

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.ZoneId

@Entity(tableName = "expense_txns")
data class ExpenseTxnEntity(
    @PrimaryKey val smsId: String,
    val amountPaise: Long,
    val vendor: String?,
    val category: String,
    val source: String,
    val timestampMs: Long,
    val yearMonth: String,
) {
    companion object {
        /**
         * A single shared zone value; the entity itself never reads it.
         */
        val kolkataZone: ZoneId = ZoneId.of("Asia/Kolkata")
    }
}
