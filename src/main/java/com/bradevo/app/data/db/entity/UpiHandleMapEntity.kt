package com.bradevo.app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Map from a UPI handle *suffix* (e.g. "axl" for `*@axl`) to the
 * watchlist app it belongs to.
 */
@Entity(
    tableName = "upi_handle_map",
    indices = [Index(value = ["app_key"], name = "idx_upi_map_app")],
)
/**
 * handleSuffix is the primary key, so each suffix maps to exactly one app. Several suffixes may
 * share an app_key, which is indexed but not unique.
 */
data class UpiHandleMapEntity(
    @PrimaryKey @ColumnInfo(name = "handle_suffix") val handleSuffix: String,
    @ColumnInfo(name = "app_key") val appKey: String,
    @ColumnInfo(name = "app_name") val appName: String,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = System.currentTimeMillis(),
)
