package com.bradevo.app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Bookkeeping for the scanner, keyed by [id] (default "singleton").
 * Tracks where the last scan left off and scan stats.
 */
@Entity(tableName = "parse_state")
data class ParseStateEntity(
    @PrimaryKey val id: String = "singleton",
    @ColumnInfo(name = "last_parsed_timestamp_ms") val lastParsedTimestampMs: Long = 0,
    @ColumnInfo(name = "last_parsed_sms_id") val lastParsedSmsId: String? = null,
    @ColumnInfo(name = "first_ever_sms_timestamp_ms") val firstEverSmsTimestampMs: Long? = null,
    @ColumnInfo(name = "total_sms_scanned") val totalSmsScanned: Int = 0,
    @ColumnInfo(name = "total_mandates_found") val totalMandatesFound: Int = 0,
    @ColumnInfo(name = "last_full_scan_at") val lastFullScanAt: Long? = null,
)
