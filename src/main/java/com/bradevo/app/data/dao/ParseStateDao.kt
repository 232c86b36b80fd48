package com.bradevo.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bradevo.app.data.db.entity.ParseStateEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ParseStateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(state: ParseStateEntity)

    /**
     * The table holds a single row at id 'singleton', so upsert must write id 'singleton' for get
     * and observe to see it.
     */
    @Query("SELECT * FROM parse_state WHERE id = 'singleton'")
    suspend fun get(): ParseStateEntity?

    @Query("SELECT * FROM parse_state WHERE id = 'singleton'")
    fun observe(): Flow<ParseStateEntity?>
}
