/*
 * Stores payment mandates and serves them as lists, counts and totals grouped by status (ACTIVE,
 * PAUSED, CANCELLED, COMPLETED, POSSIBLY_INACTIVE) and by mandateType. Filters and sums take a
 * mandate's amount as amountPaise when it is set, else maxAmountPaise. Lookups by UMN, UMRN, SI id
 * or merchant each return at most one row, and several of them match a case-insensitive prefix.
 * getUnsynced and markSynced together track which rows still need syncing, through syncedAt and
 * locallyModified.
 */
package com.bradevo.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bradevo.app.data.db.entity.MandateEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MandateDao {

    /**
     * With ABORT, a key that already exists makes the insert throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(mandate: MandateEntity)

    @Update
    suspend fun update(mandate: MandateEntity)

    @Query("SELECT * FROM mandates WHERE id = :id")
    suspend fun getById(id: String): MandateEntity?

    @Query("SELECT * FROM mandates WHERE id = :id")
    fun observeById(id: String): Flow<MandateEntity?>

    /**
     * This match is exact and case-sensitive, and with no ORDER BY it is unspecified which row
     * wins when several share a UMN.
     */
    @Query("SELECT * FROM mandates WHERE umn = :umn LIMIT 1")
    suspend fun findByUmn(umn: String): MandateEntity?

    @Query("SELECT * FROM mandates WHERE UPPER(umn) LIKE UPPER(:prefix) || '%' ORDER BY registeredAt DESC LIMIT 1")
    suspend fun findByUmnPrefix(prefix: String): MandateEntity?

    @Query("SELECT * FROM mandates WHERE umrn = :umrn LIMIT 1")
    suspend fun findByUmrn(umrn: String): MandateEntity?

    @Query("SELECT * FROM mandates WHERE siId = :siId LIMIT 1")
    suspend fun findBySiId(siId: String): MandateEntity?

    @Query("SELECT * FROM mandates WHERE UPPER(merchantName) LIKE UPPER(:merchant) || '%' AND UPPER(COALESCE(upiVpa, '')) LIKE UPPER(:vpa) || '%' LIMIT 1")
    suspend fun findByMerchantAndVpa(merchant: String, vpa: String): MandateEntity?

    @Query("SELECT * FROM mandates WHERE merchantName = :merchant AND COALESCE(amountPaise, maxAmountPaise) = :amount LIMIT 1")
    suspend fun findByFallback(merchant: String, vpa: String, amount: Long): MandateEntity?

    @Query("SELECT * FROM mandates WHERE UPPER(merchantName) LIKE UPPER(:merchant) || '%' LIMIT 1")
    suspend fun findByMerchant(merchant: String): MandateEntity?

    @Query("SELECT * FROM mandates WHERE UPPER(merchantName) LIKE UPPER(:merchant) || '%' AND status = :status LIMIT 1")
    suspend fun findByMerchantAndStatus(merchant: String, status: String): MandateEntity?

    @Query("SELECT * FROM mandates ORDER BY registeredAt DESC")
    fun observeAll(): Flow<List<MandateEntity>>

    @Query("SELECT * FROM mandates ORDER BY registeredAt DESC")
    suspend fun getAllSnapshot(): List<MandateEntity>

    /**
     * PAUSED counts as active here, and TRIAL-type rows are included, unlike in
     * observeActiveTotalPaise.
     */
    @Query("SELECT * FROM mandates WHERE status IN ('ACTIVE', 'PAUSED') AND mandateType != 'INVESTMENT' ORDER BY merchantName ASC")
    fun observeActive(): Flow<List<MandateEntity>>

    @Query("SELECT * FROM mandates WHERE mandateType = 'INVESTMENT' ORDER BY merchantName ASC")
    fun observeInvestment(): Flow<List<MandateEntity>>

    @Query("SELECT * FROM mandates WHERE status IN ('CANCELLED', 'COMPLETED') ORDER BY registeredAt DESC")
    fun observeCancelled(): Flow<List<MandateEntity>>

    /**
     * ACTIVE recurring mandates that haven't been touched since `cutoffMs`
     * (last debit or first seen) AND whose configured amount is at or below
     * `amountCapPaise`.
     *
     * Trial mandates are excluded.
     */
    @Query(
        """
        SELECT * FROM mandates
        WHERE status = 'ACTIVE'
          AND isTrial = 0
          AND mandateType IN ('VARIABLE_RECURRING', 'FIXED_RECURRING')
          AND COALESCE(amountPaise, maxAmountPaise, 0) <= :amountCapPaise
          AND COALESCE(lastDebitAt, firstSeenAt) < :cutoffMs
        ORDER BY COALESCE(lastDebitAt, firstSeenAt) ASC
        """
    )
    /**
     * Example with amountCapPaise = 50000 and cutoffMs = 1000: a row with amountPaise null,
     * maxAmountPaise 40000, lastDebitAt null and firstSeenAt 800 is kept, since 40000 ≤ 50000 and
     * 800 < 1000. A row with no amounts at all counts as 0 and so passes any non-negative cap. The
     * stalest rows come first.
     */
    fun observePossiblyActive(
        amountCapPaise: Long,
        cutoffMs: Long,
    ): Flow<List<MandateEntity>>

    @Query("SELECT * FROM mandates WHERE status = 'POSSIBLY_INACTIVE' ORDER BY merchantName ASC")
    fun observePossiblyInactive(): Flow<List<MandateEntity>>

    @Query("SELECT COUNT(*) FROM mandates WHERE status IN ('ACTIVE', 'PAUSED') AND mandateType != 'INVESTMENT'")
    fun observeActiveCount(): Flow<Int>

    /**
     * Yields null rather than 0 when no row matches. Rows with amountPaise 10000 and
     * maxAmountPaise-only 25000 sum to 35000.
     */
    @Query("SELECT SUM(COALESCE(amountPaise, maxAmountPaise, 0)) FROM mandates WHERE status IN ('ACTIVE', 'PAUSED') AND mandateType NOT IN ('INVESTMENT', 'TRIAL')")
    fun observeActiveTotalPaise(): Flow<Long?>

    @Query("SELECT SUM(totalPaidPaise) FROM mandates")
    fun observeTotalPaidEver(): Flow<Long?>

    @Query("SELECT * FROM mandates WHERE mandateType = 'TRIAL' AND status IN ('ACTIVE', 'PAUSED') ORDER BY registeredAt DESC")
    fun observeTrial(): Flow<List<MandateEntity>>

    /** Count of the rows matched by [observePossiblyActive]. */
    @Query(
        """
        SELECT COUNT(*) FROM mandates
        WHERE status = 'ACTIVE'
          AND isTrial = 0
          AND mandateType IN ('VARIABLE_RECURRING', 'FIXED_RECURRING')
          AND COALESCE(amountPaise, maxAmountPaise, 0) <= :amountCapPaise
          AND COALESCE(lastDebitAt, firstSeenAt) < :cutoffMs
        """
    )
    fun observePossiblyActiveCount(
        amountCapPaise: Long,
        cutoffMs: Long,
    ): Flow<Int>

    /**
     * Passing null for cancelledAt keeps the stored value, so a status change does not erase an
     * earlier cancel time.
     */
    @Query("UPDATE mandates SET status = :status, cancelledAt = COALESCE(:cancelledAt, cancelledAt) WHERE id = :id")
    suspend fun updateStatus(id: String, status: String, cancelledAt: Long?)

    @Query("DELETE FROM mandates")
    suspend fun deleteAll()

    @Query("DELETE FROM mandates WHERE status = 'POSSIBLY_ACTIVE'")
    suspend fun deletePossiblyActive(): Int

    @Query("DELETE FROM mandates WHERE mandateType = 'INVESTMENT' AND merchantName = 'IPO Application' AND status = 'ACTIVE'")
    suspend fun deleteIpoMandates(): Int

    @Query("SELECT COUNT(*) FROM mandates")
    suspend fun countAll(): Int

    /**
     * Rows given a null logoUrl through updateLogoUrl show up here again.
     */
    @Query("SELECT * FROM mandates WHERE logoUrl IS NULL")
    suspend fun findWithoutLogo(): List<MandateEntity>

    @Query("UPDATE mandates SET logoUrl = :logoUrl WHERE id = :id")
    suspend fun updateLogoUrl(id: String, logoUrl: String?)

    /**
     * Deletes rows whose name is null or is empty once spaces are trimmed, and returns how many
     * were deleted.
     */
    @Query("DELETE FROM mandates WHERE merchantName IS NULL OR TRIM(merchantName) = ''")
    suspend fun deleteNamelessMandates(): Int

    /**
     * Returns rows that were never synced or that have been edited locally since they last were.
     */
    @Query("SELECT * FROM mandates WHERE syncedAt IS NULL OR locallyModified = 1")
    suspend fun getUnsynced(): List<MandateEntity>

    /**
     * Stamps the sync time and clears locallyModified only for the listed ids; an empty list
     * changes nothing.
     */
    @Query("UPDATE mandates SET syncedAt = :ts, locallyModified = 0 WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>, ts: Long)
}
