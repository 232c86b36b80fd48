/*
 * Counts how often each VPA is seen and which app saw it last. upsertIncrement bumps an existing
 * row in place and inserts only when that update touched nothing, all in one transaction; the
 * queries read counts back, including the top handle per app.
 */
package com.bradevo.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.bradevo.app.data.db.entity.UserUpiHandleEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserUpiHandleDao {

    /**
     * Bumps the seen count of an existing VPA by [delta] and records the
     * app and time it was last seen; inserts a new row when no existing
     * row was updated.
     */
    @Transaction
    suspend fun upsertIncrement(
        vpa: String,
        appKey: String?,
        delta: Int = 1,
        seenAt: Long = System.currentTimeMillis(),
    ) {
        // bumpBy returns the number of rows updated, so 0 means no row exists yet; a delta of 1 on
        // a new VPA inserts a row with count 1.
        val bumped = bumpBy(vpa, delta, appKey, seenAt)
        if (bumped == 0) insertNew(
            UserUpiHandleEntity(vpa, appKey, delta, seenAt)
        )
    }

    @Query(
        """
        UPDATE user_upi_handles
        SET count_seen = count_seen + :delta,
            last_seen_at = :seenAt,
            last_seen_app_package = :appKey
        WHERE vpa = :vpa
        """
    )
    suspend fun bumpBy(vpa: String, delta: Int, appKey: String?, seenAt: Long): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertNew(entity: UserUpiHandleEntity): Long

    /**
     * Keeps rows whose count equals the maximum for their last_seen_app_package, so ties give
     * several rows per app, and rows with a null package never match since = with null is not
     * true.
     */
    @Query(
        """
        SELECT * FROM user_upi_handles u
        WHERE count_seen = (
            SELECT MAX(count_seen) FROM user_upi_handles
            WHERE last_seen_app_package = u.last_seen_app_package
        )
        ORDER BY count_seen DESC
        """
    )
    suspend fun getTopByApp(): List<UserUpiHandleEntity>

    @Query(
        """
        SELECT * FROM user_upi_handles u
        WHERE count_seen = (
            SELECT MAX(count_seen) FROM user_upi_handles
            WHERE last_seen_app_package = u.last_seen_app_package
        )
        ORDER BY count_seen DESC
        """
    )
    fun observeTopByApp(): Flow<List<UserUpiHandleEntity>>

    @Query("SELECT * FROM user_upi_handles ORDER BY last_seen_at DESC")
    fun observeAll(): Flow<List<UserUpiHandleEntity>>

    @Query("SELECT * FROM user_upi_handles ORDER BY count_seen DESC")
    suspend fun getAll(): List<UserUpiHandleEntity>
}
