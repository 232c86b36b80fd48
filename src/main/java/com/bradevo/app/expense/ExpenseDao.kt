/*
 * Room access to stored expense transactions: a live list of every row ordered newest first, a
 * bulk insert, and a delete of the whole table.
 */
package com.bradevo.app.expense

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ExpenseDao {
    @Query("SELECT * FROM expense_txns ORDER BY timestampMs DESC")
    fun observeAll(): Flow<List<ExpenseTxnEntity>>

    /**
     * With IGNORE, a row whose smsId already exists is skipped, so inserting the same SMS again
     * keeps the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(items: List<ExpenseTxnEntity>)

    @Query("DELETE FROM expense_txns")
    suspend fun clearAll()
}
