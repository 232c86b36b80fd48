package com.bradevo.app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.bradevo.app.data.db.entity.BankAccountEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BankAccountDao {

    /**
     * Sorted by bank name, then account digits. SQLite puts null bank names first in ascending
     * order.
     */
    @Query("SELECT * FROM bank_accounts ORDER BY bankName ASC, accountLast4 ASC")
    fun observeAll(): Flow<List<BankAccountEntity>>

    @Query("SELECT * FROM bank_accounts ORDER BY bankName ASC, accountLast4 ASC")
    suspend fun getAll(): List<BankAccountEntity>

    @Query("SELECT * FROM bank_accounts WHERE accountLast4 = :last4")
    suspend fun get(last4: String): BankAccountEntity?

    @Upsert
    suspend fun upsert(row: BankAccountEntity)

    @Upsert
    suspend fun upsertAll(rows: List<BankAccountEntity>)

    /**
     * Merge a single parsed-SMS observation into the row keyed by
     * [accountLast4]. Always widens `firstSeenAt`/`lastSeenAt` to
     * cover the observation. Only acts on the balance fields when
     * `balancePaise` and `balanceAt` are non-null AND `balanceAt` is
     * strictly newer than the row's current `lastBalanceAt` (or when
     * there is no prior balance).
     *
     * The existing bankName is preferred on conflict — once a row has a
     * bank label attached a later observation does not replace it. If the
     * existing row has no bank label, the observed label is taken.
     */
    @Transaction
    suspend fun mergeObservation(
        accountLast4: String,
        bankName: String?,
        balancePaise: Long?,
        balanceAt: Long?,
        seenAt: Long,
    ) {
        // The read and the write share one transaction, so another merge cannot slip in between
        // them.
        val existing = get(accountLast4)
        if (existing == null) {
            upsert(
                BankAccountEntity(
                    accountLast4 = accountLast4,
                    bankName = bankName,
                    lastBalancePaise = balancePaise,
                    lastBalanceAt = balanceAt,
                    firstSeenAt = seenAt,
                    lastSeenAt = seenAt,
                ),
            )
            return
        }
        // A missing prior balance time counts as older, so the first complete balance is always
        // taken. Equal times keep the stored balance: stored at 1000 and observed at 1000 leaves
        // it unchanged, while observed at 1001 replaces it.
        val newerBalance = balancePaise != null &&
            balanceAt != null &&
            (existing.lastBalanceAt?.let { balanceAt > it } ?: true)
        upsert(
            existing.copy(
                bankName = existing.bankName ?: bankName,
                lastBalancePaise = if (newerBalance) balancePaise else existing.lastBalancePaise,
                lastBalanceAt = if (newerBalance) balanceAt else existing.lastBalanceAt,
                firstSeenAt = minOf(existing.firstSeenAt, seenAt),
                lastSeenAt = maxOf(existing.lastSeenAt, seenAt),
            ),
        )
    }

    /** Batch variant of [mergeObservation], run in a single transaction. */
    @Transaction
    suspend fun mergeBatch(observations: List<BankAccountEntity>) {
        // Entries merge in list order, and each get() sees rows written earlier in this loop. Two
        // entries for the same account therefore combine instead of overwriting each other.
        for (obs in observations) {
            val existing = get(obs.accountLast4)
            if (existing == null) {
                // A new account is stored exactly as given, including its own seen-at bounds and
                // balance.
                upsert(obs)
                continue
            }
            val newerBalance = obs.lastBalancePaise != null &&
                obs.lastBalanceAt != null &&
                (existing.lastBalanceAt?.let { obs.lastBalanceAt > it } ?: true)
            upsert(
                existing.copy(
                    bankName = existing.bankName ?: obs.bankName,
                    lastBalancePaise = if (newerBalance) obs.lastBalancePaise else existing.lastBalancePaise,
                    lastBalanceAt = if (newerBalance) obs.lastBalanceAt else existing.lastBalanceAt,
                    firstSeenAt = minOf(existing.firstSeenAt, obs.firstSeenAt),
                    lastSeenAt = maxOf(existing.lastSeenAt, obs.lastSeenAt),
                ),
            )
        }
    }
}
