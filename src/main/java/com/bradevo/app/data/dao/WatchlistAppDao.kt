/*
 * Room access for the watchlist_apps table; replaceAll clears and refills it in one transaction,
 * so readers never see it partly cleared.
 */
package com.bradevo.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.bradevo.app.data.db.entity.WatchlistAppEntity

@Dao
interface WatchlistAppDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(apps: List<WatchlistAppEntity>)

    @Query("DELETE FROM watchlist_apps")
    suspend fun deleteAll()

    @Query("SELECT * FROM watchlist_apps ORDER BY category")
    suspend fun getAll(): List<WatchlistAppEntity>

    @Query("SELECT COUNT(*) FROM watchlist_apps")
    suspend fun count(): Int

    @Transaction
    suspend fun replaceAll(apps: List<WatchlistAppEntity>) {
        deleteAll()
        // Skips the insert for an empty list, leaving the table empty.
        if (apps.isNotEmpty()) insertAll(apps)
    }
}
