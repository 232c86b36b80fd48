package com.bradevo.app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.bradevo.app.data.db.entity.BackgroundDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BackgroundDataDao {

    @Upsert
    suspend fun upsert(data: BackgroundDataEntity)

    /**
     * Single-row table keyed by id 'singleton'. get() and observe() yield null until the first upsert, and
     * markSynced changes nothing before then.
     */
    @Query("SELECT * FROM background_data WHERE id = 'singleton'")
    suspend fun get(): BackgroundDataEntity?

    @Query("SELECT * FROM background_data WHERE id = 'singleton'")
    fun observe(): Flow<BackgroundDataEntity?>

    @Query("UPDATE background_data SET lastSyncedAt = :ts WHERE id = 'singleton'")
    suspend fun markSynced(ts: Long)
}
