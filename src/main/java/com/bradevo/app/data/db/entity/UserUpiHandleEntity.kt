package com.bradevo.app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A UPI handle seen in an SMS body, keyed by the full VPA and optionally
 * labelled with an app key.
 */
@Entity(
    tableName = "user_upi_handles",
    indices = [Index(value = ["app_key"], name = "idx_user_upi_handles_app")],
)
/**
 * One row per full VPA. occurrenceCount starts at 1 for a first sighting, and a null appKey means
 * the handle is unlabelled.
 */
data class UserUpiHandleEntity(
    @PrimaryKey @ColumnInfo(name = "vpa") val vpa: String,
    @ColumnInfo(name = "app_key") val appKey: String?,
    @ColumnInfo(name = "occurrence_count") val occurrenceCount: Int = 1,
    @ColumnInfo(name = "last_seen_at") val lastSeenAt: Long = System.currentTimeMillis(),
)
