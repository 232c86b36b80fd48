package com.bradevo.app.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An app on the watchlist, identified by [appKey], with a display name
 * and an alias list.
 */
@Entity(tableName = "watchlist_apps")
data class WatchlistAppEntity(
    @PrimaryKey @ColumnInfo(name = "app_key") val appKey: String,
    @ColumnInfo(name = "display_name") val displayName: String,
    /** Comma-separated substrings. */
    val aliases: String,
    val category: String? = null,
    @ColumnInfo(name = "logo_url") val logoUrl: String? = null,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = System.currentTimeMillis(),
) {
    /** Trimmed, non-empty alias list. */
    fun aliasList(): List<String> =
        aliases.split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
