/*
 * Room data access for mandate events: inserts that skip conflicting rows, lookups by mandate and
 * event type, and bookkeeping for cloud sync. Rows whose synced_to_cloud_at is null are read by
 * getUnsynced, then stamped by passing their ids to markSynced, so that pair must run in that
 * order.
 */
package com.bradevo.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bradevo.app.data.db.entity.MandateEventEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MandateEventDao {

    /**
     * With IGNORE, a conflicting row is skipped and Room returns -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(event: MandateEventEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(events: List<MandateEventEntity>)

    @Query("SELECT * FROM mandate_events WHERE mandate_id = :mandateId ORDER BY event_at DESC")
    fun observeByMandate(mandateId: String): Flow<List<MandateEventEntity>>

    /**
     * IS lets a null amount match rows whose amount is null, which = would not do; BETWEEN
     * includes both window ends, and only the newest match is returned.
     */
    @Query(
        """
        SELECT * FROM mandate_events
        WHERE mandate_id = :mandateId AND event_type = :event AND amount_paise IS :amountPaise
          AND event_at BETWEEN :windowStartMs AND :windowEndMs
        ORDER BY event_at DESC LIMIT 1
        """
    )
    suspend fun findNearDuplicate(
        mandateId: String,
        event: String,
        amountPaise: Long?,
        windowStartMs: Long,
        windowEndMs: Long,
    ): MandateEventEntity?

    @Query(
        """
        SELECT event_at AS eventAt, amount_paise AS amountPaise FROM mandate_events
        WHERE event_type = 'EXECUTED' AND event_at > :sinceMs
        ORDER BY event_at DESC
        """
    )
    /**
     * Only events strictly later than sinceMs are returned; the column aliases must match
     * ExecutionSlim's property names for Room to map them.
     */
    suspend fun getExecutionsSince(sinceMs: Long): List<ExecutionSlim>

    @Query("SELECT * FROM mandate_events WHERE mandate_id = :mandateId AND event_type = 'EXECUTED' ORDER BY event_at DESC")
    suspend fun getExecutionsForMandate(mandateId: String): List<MandateEventEntity>

    @Query("DELETE FROM mandate_events")
    suspend fun deleteAll()

    // Sync bookkeeping

    @Query("SELECT * FROM mandate_events WHERE synced_to_cloud_at IS NULL")
    suspend fun getUnsynced(): List<MandateEventEntity>

    @Query(
        """
        UPDATE mandate_events
        SET synced_to_cloud_at = :ts
        WHERE id IN (:ids)
        """
    )
    suspend fun markSynced(ids: List<Long>, ts: Long)

    /**
     * Lightweight projection of an execution: its timestamp and amount in paise.
     */
    data class ExecutionSlim(
        val eventAt: Long,
        val amountPaise: Long?,
    )
}
