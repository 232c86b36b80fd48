/*
 * Defines the Room table mandate_events, which holds one row for each SMS-derived mandate event.
 */
package com.bradevo.app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Record of an SMS event that touched a mandate.
 */
@Entity(
    tableName = "mandate_events",
    indices = [
        Index(value = ["mandate_id", "event_at"], name = "idx_events_mandate"),
        Index(value = ["sms_id"], unique = true, name = "idx_events_sms"),
    ],
)
/**
 * The unique sms_id index allows only one event row per SMS, so inserting the same SMS again
 * conflicts; leaving id at 0 lets Room generate the key.
 */
data class MandateEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "mandate_id") val mandateId: String,
    val event: String,
    @ColumnInfo(name = "amount_paise") val amountPaise: Long? = null,
    @ColumnInfo(name = "event_at") val eventAt: Long,
    @ColumnInfo(name = "sms_id") val smsId: String,
    @ColumnInfo(name = "raw_sms") val rawSms: String? = null,
    @ColumnInfo(name = "synced_at") val syncedAt: Long? = null,
)
