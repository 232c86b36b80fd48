/*
 * Room access for the upi_handle_map table, with replaceAll swapping its whole contents inside one
 * transaction so no reader sees it half-cleared.
 */
package com.bradevo.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.bradevo.app.data.db.entity.UpiHandleMapEntity

@Dao
interface UpiHandleMapDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(rows: List<UpiHandleMapEntity>)

    @Query("DELETE FROM upi_handle_map")
    suspend fun deleteAll()

    @Query("SELECT * FROM upi_handle_map")
    suspend fun getAll(): List<UpiHandleMapEntity>

    @Query("SELECT COUNT(*) FROM upi_handle_map")
    suspend fun count(): Int

    @Transaction
    suspend fun replaceAll(rows: List<UpiHandleMapEntity>) {
        deleteAll()
        // An empty list leaves the table empty rather than running an empty insert.
        if (rows.isNotEmpty()) insertAll(rows)
    }
}
