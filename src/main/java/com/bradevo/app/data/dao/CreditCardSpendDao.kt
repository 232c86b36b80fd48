/*
 * Stores credit card spends and reads them back either as a per-card rollup over a time window the
 * caller chooses or as the latest raw rows. Both inserts silently skip rows that conflict. The two
 * rollup queries use identical SQL: one emits a new list whenever the table changes, the other
 * reads once, so an edit to one query must be copied to the other.
 */
package com.bradevo.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bradevo.app.data.db.entity.CreditCardSpendEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CreditCardSpendDao {

    /** Reactive per-card rollup. */
    @Query(
        """
        SELECT
            cardLast4                              AS card_last4,
            (SELECT s2.bankName FROM credit_card_spends AS s2
             WHERE s2.cardLast4 = credit_card_spends.cardLast4
             ORDER BY s2.txnAt DESC LIMIT 1)      AS last_bank_name,
            SUM(amountPaise)                       AS total_last_6m_paise,
            COUNT(*)                               AS spend_count_last_6m,
            MIN(txnAt)                             AS first_seen_at,
            MAX(txnAt)                             AS last_seen_at
        FROM credit_card_spends
        WHERE txnAt >= :sixMonthsAgoMs
        GROUP BY cardLast4
        ORDER BY total_last_6m_paise DESC
        """,
    )
    /**
     * The cutoff is inclusive. Cards with no spend on or after it are absent. last_bank_name is
     * taken from the card's most recent spend.
     */
    fun observeAggregateByCard(sixMonthsAgoMs: Long): Flow<List<CreditCardAggregate>>

    /** One-shot variant. */
    @Query(
        """
        SELECT
            cardLast4                              AS card_last4,
            (SELECT s2.bankName FROM credit_card_spends AS s2
             WHERE s2.cardLast4 = credit_card_spends.cardLast4
             ORDER BY s2.txnAt DESC LIMIT 1)      AS last_bank_name,
            SUM(amountPaise)                       AS total_last_6m_paise,
            COUNT(*)                               AS spend_count_last_6m,
            MIN(txnAt)                             AS first_seen_at,
            MAX(txnAt)                             AS last_seen_at
        FROM credit_card_spends
        WHERE txnAt >= :sixMonthsAgoMs
        GROUP BY cardLast4
        ORDER BY total_last_6m_paise DESC
        """,
    )
    /**
     * Worked example with sixMonthsAgoMs = 1000 and card 1234 holding spends at txnAt 900 (500
     * paise), 1000 (200) and 1500 (300): the 900 spend is dropped, giving total 500, count 2,
     * first_seen_at 1000 and last_seen_at 1500. Returns an empty list when no spend reaches the
     * cutoff.
     */
    suspend fun aggregateByCard(sixMonthsAgoMs: Long): List<CreditCardAggregate>

    // Conflicting rows are ignored; the call then returns -1.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(row: CreditCardSpendEntity): Long

    /**
     * Each conflicting row is skipped while the rest are still inserted, and unlike insert no row
     * ids come back.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(rows: List<CreditCardSpendEntity>)

    /**
     * Returns the newest 20 spends across all cards whatever their age, or fewer when the table
     * holds less.
     */
    @Query("SELECT * FROM credit_card_spends ORDER BY txnAt DESC LIMIT 20")
    suspend fun recent(): List<CreditCardSpendEntity>
}
