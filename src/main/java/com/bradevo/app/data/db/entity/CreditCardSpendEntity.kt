package com.bradevo.app.data.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A single credit-card spend debit, keyed by the id of the SMS it was parsed from.
 */
@Entity(
    tableName = "credit_card_spend",
    indices = [
        Index("cardLast4"),
        Index("timestampMs"),
    ]
)
/**
 * smsId is the primary key, so one SMS yields at most one spend row.
 */
data class CreditCardSpendEntity(
    @PrimaryKey
    val smsId: String,
    val cardLast4: String,
    val bankName: String? = null,
    val amountPaise: Long,
    val timestampMs: Long,
)
