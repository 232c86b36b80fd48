/*
 * Stores, changes and watches rows of the mandates table through Room on behalf of MandateDao
 * callers. Writes use two entity adapters and six shared statements that are built once in init.
 * Each write method acquires one of them, binds values, runs it inside a transaction and then
 * hands it back. Reads come in two kinds. Suspend calls run once and release their query object in
 * finally. Flows re-run one bound query whenever mandates changes and release it only in finalize.
 * Every method that returns entities maps the same 32 columns into MandateEntity by position.
 */
package com.bradevo.app.`data`.dao

import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.CoroutinesRoom
import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import com.bradevo.app.`data`.db.entity.MandateEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Every adapter and shared statement in this class is built against the db passed in here, and
 * every method does its work through that same database. Flow invalidation, dispatchers and
 * transactions therefore all come from this one RoomDatabase instance.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class MandateDao_Impl(
  private val db: RoomDatabase,
) : MandateDao {
  /**
   * Insert adapter, called only by insert(). It is a shared statement underneath, so its compiled
   * INSERT is reused across calls instead of being compiled each time. Its bind() below fills all
   * 32 placeholders from one entity.
   */
  private val insertionAdapterOfMandateEntity: EntityInsertionAdapter<MandateEntity>

  /**
   * Update adapter, called only by update(). It rewrites every column of the row whose id matches
   * the entity. Fields the caller did not mean to change are set to whatever the entity object
   * carries.
   */
  private val updateAdapterOfMandateEntity: EntityDeletionOrUpdateAdapter<MandateEntity>

  /**
   * Status change that also forces locallyModified to 1. A row changed this way is returned by
   * getUnsynced() until markSynced() sets the flag back to 0.
   */
  private val preparedStmtOfUpdateStatus: SharedSQLiteStatement

  /**
   * Deletes every row. deleteAll() runs it and drops the affected-row count.
   */
  private val preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Phrase-based delete over the raw registration text. deleteIpoMandates() runs it and returns
   * the number of rows removed.
   */
  private val preparedStmtOfDeleteIpoMandates: SharedSQLiteStatement

  /**
   * Delete of rows with no usable merchant name. deleteNamelessMandates() runs it and returns how
   * many rows went.
   */
  private val preparedStmtOfDeleteNamelessMandates: SharedSQLiteStatement

  /**
   * Removes every POSSIBLY_ACTIVE row with no amount or date limit. This is wider than the window
   * that observePossiblyActive() filters on.
   */
  private val preparedStmtOfDeletePossiblyActive: SharedSQLiteStatement

  /**
   * Writes only logoUrl for one id and leaves locallyModified alone. A logo change by itself never
   * puts a row into getUnsynced().
   */
  private val preparedStmtOfUpdateLogoUrl: SharedSQLiteStatement

  /**
   * Each adapter and statement is created once per DAO instance. Until first use it holds only SQL
   * text and a binder. The SQL is compiled when a statement is first acquired, and later calls
   * reuse that compiled statement while it is free.
   */
  init {
    // INSERT OR REPLACE: if the new row clashes with an existing one on id, or on any other unique
    // constraint the table declares, SQLite deletes the old row and inserts the new one. No column
    // of the old row survives. syncedAt, logoUrl, the counters and locallyModified all take the
    // entity's values.
    this.insertionAdapterOfMandateEntity = object : EntityInsertionAdapter<MandateEntity>(db) {
      // The column list fixes the bind positions: the n-th name here, counting from 1, is filled
      // by bind index n below. Reordering one side without the other writes values into the wrong
      // columns. For instance, index 19 must stay isTrial and index 31 must stay locallyModified.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `mandates` (`id`,`umn`,`umrn`,`siId`,`merchantName`,`amountPaise`,`maxAmountPaise`,`currency`,`frequency`,`mandateType`,`status`,`category`,`upiApp`,`upiVpa`,`cancelPortalUrl`,`helplineNumber`,`bankName`,`cardLast4`,`isTrial`,`registeredAt`,`cancelledAt`,`lastDebitAt`,`lastAttemptAt`,`successfulDebitCount`,`failedDebitCount`,`totalPaidPaise`,`nextExpectedAt`,`firstSeenAt`,`rawRegistrationSms`,`syncedAt`,`locallyModified`,`logoUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the 32 placeholders from one entity. Each nullable field is tested first, so a
      // Kotlin null becomes SQL NULL through bindNull. The non-null fields are bound directly: id,
      // currency, mandateType, status, isTrial, both counts, totalPaidPaise, firstSeenAt and
      // locallyModified.
      protected override fun bind(statement: SupportSQLiteStatement, entity: MandateEntity) {
        // id always has a value and goes into slot 1. update() and the id lookups later match rows
        // on this same value.
        statement.bindString(1, entity.id)
        // This pattern repeats for every nullable column: null goes in through bindNull, anything
        // else through the typed bind. The else branch runs only when the property is non-null, so
        // the value is passed without a null assertion.
        if (entity.umn == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.umn)
        }
        if (entity.umrn == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.umrn)
        }
        if (entity.siId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.siId)
        }
        if (entity.merchantName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.merchantName)
        }
        // Amounts are Long values bound as INTEGER. The comparisons and sums in the queries below
        // (amountPaise <= ?, SUM(amountPaise)) therefore work on exact whole numbers. A NULL
        // amount keeps a row out of observePossiblyActive() and is skipped by the active total.
        if (entity.amountPaise == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.amountPaise)
        }
        if (entity.maxAmountPaise == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.maxAmountPaise)
        }
        // currency has no null branch: it is always written as text.
        statement.bindString(8, entity.currency)
        if (entity.frequency == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.frequency)
        }
        // mandateType and status are free text. The queries below compare status with exact
        // literals such as 'ACTIVE', 'CANCELLED', 'POSSIBLY_ACTIVE' and 'POSSIBLY_INACTIVE'. Under
        // SQLite's default binary collation that comparison is case-sensitive, so a status written
        // as 'Active' would match none of them.
        statement.bindString(10, entity.mandateType)
        statement.bindString(11, entity.status)
        if (entity.category == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.category)
        }
        if (entity.upiApp == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.upiApp)
        }
        if (entity.upiVpa == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.upiVpa)
        }
        if (entity.cancelPortalUrl == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, entity.cancelPortalUrl)
        }
        if (entity.helplineNumber == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, entity.helplineNumber)
        }
        if (entity.bankName == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, entity.bankName)
        }
        if (entity.cardLast4 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, entity.cardLast4)
        }
        // SQLite has no boolean type, so isTrial is stored as 1 or 0. Readers map it back with
        // getInt != 0. observeActive(), observeTrial() and observeInvestment() filter on the
        // literal 0 or 1, which this encoding satisfies.
        val _tmp: Int = if (entity.isTrial) 1 else 0
        statement.bindLong(19, _tmp.toLong())
        if (entity.registeredAt == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, entity.registeredAt)
        }
        if (entity.cancelledAt == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, entity.cancelledAt)
        }
        if (entity.lastDebitAt == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, entity.lastDebitAt)
        }
        if (entity.lastAttemptAt == null) {
          statement.bindNull(23)
        } else {
          statement.bindLong(23, entity.lastAttemptAt)
        }
        // Both counts are Int in the entity. They are widened to Long only because bindLong is the
        // integer bind; reads use getInt.
        statement.bindLong(24, entity.successfulDebitCount.toLong())
        statement.bindLong(25, entity.failedDebitCount.toLong())
        // totalPaidPaise is required, so it always holds a number. observeTotalPaidEver() sums
        // this column over all rows.
        statement.bindLong(26, entity.totalPaidPaise)
        if (entity.nextExpectedAt == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, entity.nextExpectedAt)
        }
        // firstSeenAt is a required Long, unlike registeredAt, which may be NULL.
        statement.bindLong(28, entity.firstSeenAt)
        // The raw SMS text is stored as it is. deleteIpoMandates() searches it in lower case, and
        // a NULL here keeps the row out of that delete.
        if (entity.rawRegistrationSms == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, entity.rawRegistrationSms)
        }
        if (entity.syncedAt == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, entity.syncedAt)
        }
        // locallyModified is written exactly as the entity holds it; insert() and update() never
        // set it themselves. Only updateStatus() forces it to 1, and only markSynced() forces it
        // to 0.
        val _tmp_1: Int = if (entity.locallyModified) 1 else 0
        statement.bindLong(31, _tmp_1.toLong())
        // A NULL logoUrl is what findWithoutLogo() selects on.
        if (entity.logoUrl == null) {
          statement.bindNull(32)
        } else {
          statement.bindString(32, entity.logoUrl)
        }
      }
    }
    // handle() runs this UPDATE once for the entity and changes only the row whose id matches.
    // With no match, nothing changes and no error is raised. OR ABORT makes a constraint failure
    // undo this statement and throw. The exception then skips setTransactionSuccessful in
    // update(), so the whole transaction is rolled back.
    this.updateAdapterOfMandateEntity = object : EntityDeletionOrUpdateAdapter<MandateEntity>(db) {
      // SET lists the same 32 columns in the same order as the INSERT, followed by a 33rd
      // placeholder for the WHERE key.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `mandates` SET `id` = ?,`umn` = ?,`umrn` = ?,`siId` = ?,`merchantName` = ?,`amountPaise` = ?,`maxAmountPaise` = ?,`currency` = ?,`frequency` = ?,`mandateType` = ?,`status` = ?,`category` = ?,`upiApp` = ?,`upiVpa` = ?,`cancelPortalUrl` = ?,`helplineNumber` = ?,`bankName` = ?,`cardLast4` = ?,`isTrial` = ?,`registeredAt` = ?,`cancelledAt` = ?,`lastDebitAt` = ?,`lastAttemptAt` = ?,`successfulDebitCount` = ?,`failedDebitCount` = ?,`totalPaidPaise` = ?,`nextExpectedAt` = ?,`firstSeenAt` = ?,`rawRegistrationSms` = ?,`syncedAt` = ?,`locallyModified` = ?,`logoUrl` = ? WHERE `id` = ?"

      // Slots 1 to 32 are bound exactly as in the insert binder above. The two binders have to
      // stay in step whenever a column is added or moved.
      protected override fun bind(statement: SupportSQLiteStatement, entity: MandateEntity) {
        statement.bindString(1, entity.id)
        if (entity.umn == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.umn)
        }
        if (entity.umrn == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.umrn)
        }
        if (entity.siId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.siId)
        }
        if (entity.merchantName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.merchantName)
        }
        if (entity.amountPaise == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.amountPaise)
        }
        if (entity.maxAmountPaise == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.maxAmountPaise)
        }
        statement.bindString(8, entity.currency)
        if (entity.frequency == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.frequency)
        }
        statement.bindString(10, entity.mandateType)
        statement.bindString(11, entity.status)
        if (entity.category == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.category)
        }
        if (entity.upiApp == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.upiApp)
        }
        if (entity.upiVpa == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.upiVpa)
        }
        if (entity.cancelPortalUrl == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, entity.cancelPortalUrl)
        }
        if (entity.helplineNumber == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, entity.helplineNumber)
        }
        if (entity.bankName == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, entity.bankName)
        }
        if (entity.cardLast4 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, entity.cardLast4)
        }
        val _tmp: Int = if (entity.isTrial) 1 else 0
        statement.bindLong(19, _tmp.toLong())
        if (entity.registeredAt == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, entity.registeredAt)
        }
        if (entity.cancelledAt == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, entity.cancelledAt)
        }
        if (entity.lastDebitAt == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, entity.lastDebitAt)
        }
        if (entity.lastAttemptAt == null) {
          statement.bindNull(23)
        } else {
          statement.bindLong(23, entity.lastAttemptAt)
        }
        statement.bindLong(24, entity.successfulDebitCount.toLong())
        statement.bindLong(25, entity.failedDebitCount.toLong())
        statement.bindLong(26, entity.totalPaidPaise)
        if (entity.nextExpectedAt == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, entity.nextExpectedAt)
        }
        statement.bindLong(28, entity.firstSeenAt)
        if (entity.rawRegistrationSms == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, entity.rawRegistrationSms)
        }
        if (entity.syncedAt == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, entity.syncedAt)
        }
        val _tmp_1: Int = if (entity.locallyModified) 1 else 0
        statement.bindLong(31, _tmp_1.toLong())
        if (entity.logoUrl == null) {
          statement.bindNull(32)
        } else {
          statement.bindString(32, entity.logoUrl)
        }
        // Slot 33 is the WHERE key and holds the same entity.id as slot 1. update() therefore
        // never changes a row's id; it only rewrites the other 31 columns of the row that already
        // has that id.
        statement.bindString(33, entity.id)
      }
    }
    // Placeholders in order: 1 status, 2 cancelledAt, 3 id. locallyModified is the literal 1, not
    // a parameter.
    this.preparedStmtOfUpdateStatus = object : SharedSQLiteStatement(db) {
      public override fun createQuery(): String =
          "UPDATE mandates SET status = ?, cancelledAt = ?, locallyModified = 1 WHERE id = ?"
    }
    this.preparedStmtOfDeleteAll = object : SharedSQLiteStatement(db) {
      public override fun createQuery(): String = "DELETE FROM mandates"
    }
    this.preparedStmtOfDeleteIpoMandates = object : SharedSQLiteStatement(db) {
      // LOWER makes the match ignore ASCII case, so 'Funds Blocked' is found too. Each phrase
      // needs its own LIKE because '%funds blocked%' does not match 'funds have been blocked',
      // where other words sit in between. A row whose rawRegistrationSms is NULL never matches:
      // LIKE on NULL yields NULL, so such rows stay.
      public override fun createQuery(): String = "DELETE FROM mandates\n           WHERE LOWER(rawRegistrationSms) LIKE '%funds unblocked%'\n              OR LOWER(rawRegistrationSms) LIKE '%funds are unblocked%'\n              OR LOWER(rawRegistrationSms) LIKE '%funds blocked%'\n              OR LOWER(rawRegistrationSms) LIKE '%funds are blocked%'\n              OR LOWER(rawRegistrationSms) LIKE '%funds have been blocked%'\n              OR LOWER(rawRegistrationSms) LIKE '%funds have been unblocked%'"
    }
    this.preparedStmtOfDeleteNamelessMandates = object : SharedSQLiteStatement(db) {
      // TRIM with one argument strips only spaces. A name of three spaces is deleted, but one made
      // of tabs or newlines stays. NULL names are caught by the IS NULL test, because TRIM(NULL)
      // is NULL and never equals anything.
      public override fun createQuery(): String = "DELETE FROM mandates WHERE merchantName IS NULL OR TRIM(merchantName) = ''"
    }
    this.preparedStmtOfDeletePossiblyActive = object : SharedSQLiteStatement(db) {
      // Exact, case-sensitive match: only rows whose status is precisely 'POSSIBLY_ACTIVE' are
      // removed.
      public override fun createQuery(): String = "DELETE FROM mandates WHERE status = 'POSSIBLY_ACTIVE'"
    }
    this.preparedStmtOfUpdateLogoUrl = object : SharedSQLiteStatement(db) {
      // Placeholders: 1 logoUrl, 2 id.
      public override fun createQuery(): String = "UPDATE mandates SET logoUrl = ? WHERE id = ?"
    }
  }

  /**
   * Runs on Room's transaction dispatcher through the execute helper below and opens its own
   * transaction around the adapter call. setTransactionSuccessful is reached only after the insert
   * returns. If the insert throws, endTransaction rolls it back and the exception reaches the
   * caller.
   */
  public override suspend fun insert(mandate: MandateEntity): Unit = CoroutinesRoom.execute(db, object : Callable<Unit> {
    public override fun call() {
      db.beginTransaction()
      try {
        // Goes through the insert adapter, which acquires its compiled statement, binds the
        // entity, runs it and releases it again.
        insertionAdapterOfMandateEntity.insert(mandate)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * Rewrites the stored row that shares the entity's id, inside its own transaction on the
   * transaction dispatcher. Every open Flow over mandates re-queries once it commits.
   */
  public override suspend fun update(mandate: MandateEntity): Unit = CoroutinesRoom.execute(db, object : Callable<Unit> {
    public override fun call() {
      db.beginTransaction()
      try {
        // handle() returns the number of rows changed. That number is dropped here, so update()
        // returns Unit whether or not a row matched.
        updateAdapterOfMandateEntity.handle(mandate)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * Sets status and cancelledAt for one id and marks the row locallyModified. Example:
   * updateStatus("m1", "CANCELLED", 1700) leaves m1 with status CANCELLED, cancelledAt 1700 and
   * locallyModified 1. A later updateStatus("m1", "ACTIVE", null) sets cancelledAt back to NULL.
   */
  public override suspend fun updateStatus(
    id: String,
    status: String,
    cancelledAt: Long?,
  ): Unit = CoroutinesRoom.execute(db, object : Callable<Unit> {
    public override fun call() {
      // acquire() hands out the shared compiled statement. If another caller holds it, acquire()
      // compiles a fresh one instead, so two concurrent calls never bind into the same statement
      // object.
      val _stmt: SupportSQLiteStatement = preparedStmtOfUpdateStatus.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, status)
      _argIndex = 2
      // A null cancelledAt is bound as NULL. That clears any cancellation time stored earlier
      // rather than keeping it.
      if (cancelledAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, cancelledAt)
      }
      _argIndex = 3
      _stmt.bindString(_argIndex, id)
      // The outer try makes release() run even if the transaction throws. The inner try makes
      // endTransaction run every time, and that rolls back unless setTransactionSuccessful was
      // reached.
      try {
        db.beginTransaction()
        try {
          // The changed-row count is ignored: an id with no row changes nothing and raises
          // nothing.
          _stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      } finally {
        // Every acquire() is paired with a release(). Without it the shared statement stays marked
        // in use, and each later call would compile a new statement instead of reusing this one.
        preparedStmtOfUpdateStatus.release(_stmt)
      }
    }
  })

  /**
   * Removes every row in one statement. Afterwards the list Flows emit empty lists, the count and
   * total Flows emit 0, and observeById() emits null.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(db, object : Callable<Unit> {
    public override fun call() {
      // Nothing is bound, since this statement has no placeholders.
      val _stmt: SupportSQLiteStatement = preparedStmtOfDeleteAll.acquire()
      try {
        db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      } finally {
        preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Returns the number of rows removed, using the same acquire, transaction and release pattern as
   * updateStatus().
   */
  public override suspend fun deleteIpoMandates(): Int = CoroutinesRoom.execute(db, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = preparedStmtOfDeleteIpoMandates.acquire()
      try {
        db.beginTransaction()
        try {
          // Counts only the rows removed by this statement. 0 means no stored SMS text contained
          // any of the listed phrases.
          val _result: Int = _stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
          // Returning inside the inner try still runs both finally blocks. The transaction ends
          // and the statement is released before the value reaches the caller. If endTransaction
          // throws, that exception replaces the return value.
          return _result
        } finally {
          db.endTransaction()
        }
      } finally {
        preparedStmtOfDeleteIpoMandates.release(_stmt)
      }
    }
  })

  /**
   * Returns how many rows had a NULL or space-only merchant name. Example: rows named 'Shop', '
   * ' and NULL give a return of 2, and only 'Shop' remains.
   */
  public override suspend fun deleteNamelessMandates(): Int = CoroutinesRoom.execute(db, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = preparedStmtOfDeleteNamelessMandates.acquire()
      try {
        db.beginTransaction()
        try {
          // The count comes from the delete itself, so it matches exactly the rows removed in this
          // committed transaction.
          val _result: Int = _stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
          return _result
        } finally {
          db.endTransaction()
        }
      } finally {
        preparedStmtOfDeleteNamelessMandates.release(_stmt)
      }
    }
  })

  /**
   * Returns how many POSSIBLY_ACTIVE rows were removed. After it runs, observePossiblyActive() and
   * observePossiblyActiveCount() emit an empty list and 0 for any arguments, and observeAll() no
   * longer contains any such row.
   */
  public override suspend fun deletePossiblyActive(): Int = CoroutinesRoom.execute(db, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = preparedStmtOfDeletePossiblyActive.acquire()
      try {
        db.beginTransaction()
        try {
          // The result is 0 when no row had that status. That is not an error.
          val _result: Int = _stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
          return _result
        } finally {
          db.endTransaction()
        }
      } finally {
        preparedStmtOfDeletePossiblyActive.release(_stmt)
      }
    }
  })

  /**
   * Changes one row's logoUrl and nothing else. Flow observers still re-query, because any write
   * to mandates invalidates the whole table, not just the changed column.
   */
  public override suspend fun updateLogoUrl(
    id: String,
    logoUrl: String?,
  ): Unit = CoroutinesRoom.execute(db, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = preparedStmtOfUpdateLogoUrl.acquire()
      var _argIndex: Int = 1
      // A null logoUrl clears the logo, and the row qualifies for findWithoutLogo() again.
      if (logoUrl == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, logoUrl)
      }
      _argIndex = 2
      // id is slot 2 because logoUrl comes first in the SET clause.
      _stmt.bindString(_argIndex, id)
      try {
        db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      } finally {
        preparedStmtOfUpdateLogoUrl.release(_stmt)
      }
    }
  })

  /**
   * Emits every row, re-queried after each change to mandates, in the order set by the CASE below.
   * Collecting the Flow again starts a fresh first query; it does not reuse an earlier emission.
   */
  public override fun observeAll(): Flow<List<MandateEntity>> {
    // The sort key is 0 for ACTIVE, 1 for POSSIBLY_INACTIVE and 2 for any other status, then
    // nextExpectedAt ascending with NULLs first. Example: (CANCELLED, 5), (ACTIVE, 9), (ACTIVE,
    // NULL) and (POSSIBLY_INACTIVE, 3) come out as (ACTIVE, NULL), (ACTIVE, 9),
    // (POSSIBLY_INACTIVE, 3), (CANCELLED, 5).
    val _sql: String = "SELECT * FROM mandates ORDER BY CASE status WHEN 'ACTIVE' THEN 0 WHEN 'POSSIBLY_INACTIVE' THEN 1 ELSE 2 END, nextExpectedAt ASC"
    // The query object is acquired once per returned Flow and reused for every re-query. With zero
    // arguments, nothing is bound.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // createFlow runs the callable when the Flow is collected and again after each invalidation of
    // the mandates table. Each run builds and emits a new list.
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        // The cursor is opened fresh for each run and closed in finally. _statement stays alive
        // across runs because the next invalidation runs it again.
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          // Column indexes are looked up by name on every run instead of being assumed. SELECT *
          // therefore works whatever the table's physical column order is, and a missing column
          // throws instead of silently reading another one.
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          // getCount sizes the list up front to the number of rows, so adding them never has to
          // grow it.
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          // The cursor starts before the first row. An empty table skips the loop and yields an
          // empty list, never null.
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            // Arguments are positional and follow the INSERT column order, from id first to
            // logoUrl last. Each nullable column is checked with isNull before it is read, so SQL
            // NULL becomes Kotlin null rather than a default number or text. Both flags read as
            // true for any non-zero stored integer.
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing per run frees the cursor before the next invalidation opens another one.
          _cursor.close()
        }
      }

      // The query object outlives every single run, so it goes back only when this callable is
      // finalized, after the Flow and its callable become unreachable. The suspend reads below run
      // exactly once and release theirs in finally instead.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits ACTIVE rows that are neither trials nor in the INVESTMENT category, soonest
   * nextExpectedAt first. Rows with a NULL nextExpectedAt sort ahead of all dated rows, because
   * SQLite puts NULL first in ascending order.
   */
  public override fun observeActive(): Flow<List<MandateEntity>> {
    // The IS NULL branch is needed: when category is NULL, category != 'INVESTMENT' is NULL rather
    // than true, and those rows would drop out. Rows written here store isTrial as 0 or 1, so each
    // ACTIVE row lands in exactly one of observeActive(), observeTrial() and observeInvestment().
    val _sql: String = "SELECT * FROM mandates WHERE status = 'ACTIVE' AND isTrial = 0 AND (category IS NULL OR category != 'INVESTMENT') ORDER BY nextExpectedAt ASC"
    // No placeholders, so this query object is shared by every run of this Flow without rebinding.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Invalidation is per table, so a change to any mandate re-runs this filtered query, even when
    // the changed row falls outside the filter.
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            // Same positional mapping as in observeAll(); a column added to the table must be
            // added to this constructor call as well.
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query object is released here rather than after a run, because the same Flow keeps
      // re-running it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits ACTIVE trial rows of any category, INVESTMENT included, ordered by nextExpectedAt with
   * NULLs first. Non-active trials, for example cancelled ones, never appear.
   */
  public override fun observeTrial(): Flow<List<MandateEntity>> {
    // isTrial = 1 relies on the 1/0 encoding that both binders use for the Boolean field.
    val _sql: String = "SELECT * FROM mandates WHERE isTrial = 1 AND status = 'ACTIVE' ORDER BY nextExpectedAt ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Like the other list Flows, this one re-queries after any write to mandates, including writes
    // to rows that are not trials.
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Released with the callable, after the Flow can no longer re-run it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits ACTIVE, non-trial rows whose category is exactly 'INVESTMENT', soonest nextExpectedAt
   * first. Rows with a NULL category never appear here; observeActive() shows them instead.
   */
  public override fun observeInvestment(): Flow<List<MandateEntity>> {
    // category = 'INVESTMENT' is false or NULL for every other value, NULL included, so this list
    // and observeActive()'s never share a row.
    val _sql: String = "SELECT * FROM mandates WHERE status = 'ACTIVE' AND isTrial = 0 AND category = 'INVESTMENT' ORDER BY nextExpectedAt ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query object lives as long as this callable, for the same reason as in the other list
      // Flows.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits CANCELLED rows, most recent cancellation first.
   */
  public override fun observeCancelled(): Flow<List<MandateEntity>> {
    // cancelledAt DESC puts the largest time first. Rows with a NULL cancelledAt, for example ones
    // set to CANCELLED through updateStatus() with a null time, sort after all dated rows.
    val _sql: String = "SELECT * FROM mandates WHERE status = 'CANCELLED' ORDER BY cancelledAt DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor closes after each run; the list already built stays valid for the
          // collector.
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits POSSIBLY_INACTIVE rows, most recent debit first. These rows also appear in observeAll()
   * with sort key 1.
   */
  public override fun observePossiblyInactive(): Flow<List<MandateEntity>> {
    // lastDebitAt DESC shows the latest debit first. Rows never debited have NULL there and come
    // last.
    val _sql: String = "SELECT * FROM mandates WHERE status = 'POSSIBLY_INACTIVE' ORDER BY lastDebitAt DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits POSSIBLY_ACTIVE rows whose amount is known and at most maxAmountPaise, and whose latest
   * activity is at or after since. Newest registeredAt comes first.
   */
  public override fun observePossiblyActive(maxAmountPaise: Long, since: Long): Flow<List<MandateEntity>> {
    // COALESCE uses lastDebitAt when it is present and falls back to registeredAt. Example with
    // maxAmountPaise 50000 and since 1000: amount 49900, lastDebitAt NULL and registeredAt 1200 is
    // included; amount 60000 is not; amount 49900, lastDebitAt 900 and registeredAt 1500 is not,
    // because 900 is the value used.
    val _sql: String = "\n        SELECT * FROM mandates\n        WHERE status = 'POSSIBLY_ACTIVE'\n          AND amountPaise IS NOT NULL\n          AND amountPaise <= ?\n          AND COALESCE(lastDebitAt, registeredAt) >= ?\n        ORDER BY registeredAt DESC\n    "
    // Sized for two arguments before they are bound: 1 is the amount ceiling, 2 is the time floor.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    // Both values are bound once, when the Flow is built, and every later re-query reuses them. A
    // moving time window therefore needs a new call to get a new Flow.
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, maxAmountPaise)
    _argIndex = 2
    _statement.bindLong(_argIndex, since)
    // Each emission reflects the table at the moment of that re-run, judged against the same two
    // fixed bounds.
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor closes after each run, while the bound query object stays for the next one.
          _cursor.close()
        }
      }

      // The bound values go with the query object when the callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the number of rows observePossiblyActive() would list for the same two arguments. The
   * WHERE clause is identical and only the ORDER BY is left out.
   */
  public override fun observePossiblyActiveCount(maxAmountPaise: Long, since: Long): Flow<Int> {
    // COUNT(*) over the same filter. Rows with a NULL amount, or with both dates NULL, are not
    // counted.
    val _sql: String = "\n        SELECT COUNT(*) FROM mandates\n        WHERE status = 'POSSIBLY_ACTIVE'\n          AND amountPaise IS NOT NULL\n          AND amountPaise <= ?\n          AND COALESCE(lastDebitAt, registeredAt) >= ?\n    "
    // Two arguments, bound right below, in the same order as in observePossiblyActive().
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, maxAmountPaise)
    _argIndex = 2
    _statement.bindLong(_argIndex, since)
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _result: Int
          // An aggregate without GROUP BY always yields one row, so moveToFirst succeeds and an
          // empty match reads as 0. The else branch covers only a cursor with no rows.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0)
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The two bound values stay on the query object until this callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Counts every ACTIVE row, trials and INVESTMENT rows included, so it can exceed
   * observeActive()'s list size. Example: two plain active rows plus one active trial give 3 here
   * but a two-item list there.
   */
  public override fun observeActiveCount(): Flow<Int> {
    // No filter on isTrial or category, unlike observeActive().
    val _sql: String = "SELECT COUNT(*) FROM mandates WHERE status = 'ACTIVE'"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _result: Int
          // Column 0 is the only column, the count itself.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0)
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * One-shot count of every row, whatever the status.
   */
  public override suspend fun countAll(): Int {
    val _sql: String = "SELECT COUNT(*) FROM mandates"
    // This query object serves a single run and is released in the finally below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The suspend caller resumes with the count once this callable returns.
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0)
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
          // Released after the single read because nothing reuses it. Each countAll() call
          // acquires its own.
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the sum of amountPaise over all ACTIVE rows, trials and INVESTMENT rows included. Rows
   * with a NULL amount add nothing.
   */
  public override fun observeActiveTotalPaise(): Flow<Long> {
    // SUM skips NULL amounts, and IFNULL turns the NULL that SUM gives when nothing matches into
    // 0. Example: ACTIVE rows with 19900, NULL and 50000 emit 69900; with no ACTIVE rows the Flow
    // emits 0.
    val _sql: String = "SELECT IFNULL(SUM(amountPaise), 0) FROM mandates WHERE status = 'ACTIVE'"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<Long> {
      public override fun call(): Long {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _result: Long
          if (_cursor.moveToFirst()) {
            // Read as Long, so a total above the Int range is still returned whole.
            _result = _cursor.getLong(0)
          } else {
            _result = 0L
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the sum of totalPaidPaise over every row: cancelled, inactive and possible rows too. A
   * deleted row's payments leave the total.
   */
  public override fun observeTotalPaidEver(): Flow<Long> {
    // totalPaidPaise is never NULL from these binders. IFNULL is what yields 0 for an empty table.
    val _sql: String = "SELECT IFNULL(SUM(totalPaidPaise), 0) FROM mandates"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<Long> {
      public override fun call(): Long {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _result: Long
          if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0)
          } else {
            _result = 0L
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * One-shot read with the same SQL and order as observeAll(), for callers that need the table
   * once without collecting a Flow.
   */
  public override suspend fun getAllSnapshot(): List<MandateEntity> {
    // Same CASE ordering as observeAll(): ACTIVE, then POSSIBLY_INACTIVE, then the rest, each
    // group by nextExpectedAt with NULLs first.
    val _sql: String = "SELECT * FROM mandates ORDER BY CASE status WHEN 'ACTIVE' THEN 0 WHEN 'POSSIBLY_INACTIVE' THEN 1 ELSE 2 END, nextExpectedAt ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Runs once on the query dispatcher, and the suspend caller resumes with the finished list.
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // The cursor is closed first, then the query object goes back to Room's pool. Other
          // callers may take it from the pool and rebind it, so it is not touched after this line.
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns rows whose locallyModified flag is 1. The SQL has no ORDER BY, so their order is not
   * defined. markSynced() clears the flag for the ids passed to it.
   */
  public override suspend fun getUnsynced(): List<MandateEntity> {
    // Compares with the literal 1, which is how both binders and updateStatus() store true.
    val _sql: String = "SELECT * FROM mandates WHERE locallyModified = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Released after the single read; a later call acquires its own query object.
          _statement.release()
        }
      }
    })
  }

  /**
   * Sets syncedAt to ts and locallyModified to 0 for each listed id, in one UPDATE under one
   * transaction. Example: ids [a, b, c] with ts 5000 builds WHERE id IN (?,?,?). ts goes in slot 1
   * and a, b, c in slots 2 to 4. All three rows end with syncedAt 5000 and locallyModified 0.
   */
  public override suspend fun markSynced(ids: List<String>, ts: Long): Unit = CoroutinesRoom.execute(db, object : Callable<Unit> {
    public override fun call() {
      // The SQL is built per call because the number of placeholders depends on ids.size.
      val _stringBuilder: StringBuilder = StringBuilder()
      _stringBuilder.append("UPDATE mandates SET syncedAt = ?, locallyModified = 0 WHERE id IN (")
      // Appends one placeholder per id. An empty ids list yields IN (), which SQLite accepts and
      // which matches no row, so nothing changes.
      StringUtil.appendPlaceholders(_stringBuilder, ids.size)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled for this exact placeholder count. This statement is not one of the shared
      // statements built in init.
      val _stmt: SupportSQLiteStatement = db.compileStatement(_sql)
      var _argIndex: Int = 1
      // ts takes slot 1, ahead of the ids, matching syncedAt = ? coming before the IN list.
      _stmt.bindLong(_argIndex, ts)
      _argIndex = 2
      // Ids fill slots 2 upward in list order. A duplicate id only repeats a value in the IN list,
      // and its row is still updated once. An id with no row is ignored.
      for (_item: String in ids) {
        _stmt.bindString(_argIndex, _item)
        _argIndex++
      }
      // Starts the transaction after all values are bound. A bind failure throws before any
      // transaction opens.
      db.beginTransaction()
      try {
        // Rows changed after the caller read them are still marked synced, because the filter is
        // on id alone.
        _stmt.executeUpdateDelete()
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  })

  /**
   * Emits the row with this id, or null while none exists. It re-emits after any change to
   * mandates, so deleting the row turns the next emission into null.
   */
  public override fun observeById(id: String): Flow<MandateEntity?> {
    // LIMIT 1 caps the cursor at one row, so at most one entity is built per run.
    val _sql: String = "SELECT * FROM mandates WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The id is bound once, so this Flow always watches the same id. Another id needs another
    // call.
    _statement.bindString(_argIndex, id)
    // The result type is nullable, so the Flow can emit null and later emit the row once it is
    // inserted.
    return CoroutinesRoom.createFlow(db, arrayOf("mandates"), object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            // The entity is built only when moveToFirst finds a row; otherwise _result stays null.
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The bound id goes with the query object when this callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * One-shot lookup by id. Returns null when no row has it.
   */
  public override suspend fun getById(id: String): MandateEntity? {
    // Same SQL as observeById(), but run once on the query dispatcher instead of being observed.
    val _sql: String = "SELECT * FROM mandates WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Released after the single run; nothing else holds it.
          _statement.release()
        }
      }
    })
  }

  /**
   * Exact match on umn. There is no ORDER BY, so if several rows share the value, which one comes
   * back is up to SQLite. Rows with a NULL umn never equal the argument.
   */
  public override suspend fun findByUmn(umn: String): MandateEntity? {
    // = is case-sensitive under the default collation, so only an exact spelling matches.
    // findByUmnPrefix() does a looser, case-folded prefix match.
    val _sql: String = "SELECT * FROM mandates WHERE umn = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, umn)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Exact match on siId, returning one row or null. With duplicates the pick is not fixed, as
   * there is no ORDER BY.
   */
  public override suspend fun findBySiId(siId: String): MandateEntity? {
    // Rows with a NULL siId never match, whatever the argument.
    val _sql: String = "SELECT * FROM mandates WHERE siId = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, siId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Exact match on umrn, returning one row or null. As with the other identifier lookups,
   * duplicates give no fixed pick.
   */
  public override suspend fun findByUmrn(umrn: String): MandateEntity? {
    // A NULL umrn in the table compares as NULL and is never returned.
    val _sql: String = "SELECT * FROM mandates WHERE umrn = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, umrn)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Newest row for an exact merchant name, judged by registeredAt. Rows with a NULL registeredAt
   * sort last under DESC, so they come back only when no dated row matches.
   */
  public override suspend fun findByMerchant(merchantName: String): MandateEntity? {
    // Exact, case-sensitive name match: 'Shop' and 'shop ' are different names here.
    val _sql: String = "\n        SELECT * FROM mandates\n        WHERE merchantName = ?\n        ORDER BY registeredAt DESC\n        LIMIT 1\n    "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, merchantName)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Newest row whose umn starts with the argument, or null. Rows with a NULL umn never match.
   */
  public override suspend fun findByUmnPrefix(umn: String): MandateEntity? {
    // The argument is followed by '%', so it must appear at the start of umn. LIKE in SQLite's
    // default setting ignores ASCII case, so 'ab' matches 'ABC123'. A % or _ inside the argument
    // acts as a wildcard too.
    val _sql: String = "SELECT * FROM mandates WHERE umn LIKE ? || '%' ORDER BY registeredAt DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Bound as plain text; the wildcard is added by the SQL, not by this code.
    _statement.bindString(_argIndex, umn)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Newest row whose merchant name and upiVpa both match exactly, by registeredAt. Rows with a
   * NULL upiVpa never match.
   */
  public override suspend fun findByMerchantAndVpa(merchantName: String, upiVpa: String): MandateEntity? {
    // Both comparisons are exact and case-sensitive, and both must hold.
    val _sql: String = "\n        SELECT * FROM mandates\n        WHERE merchantName = ? AND upiVpa = ?\n        ORDER BY registeredAt DESC\n        LIMIT 1\n    "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, merchantName)
    _argIndex = 2
    _statement.bindString(_argIndex, upiVpa)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Newest row with this merchant name in this exact status, by registeredAt. For example, passing
   * 'ACTIVE' skips a newer CANCELLED row of the same merchant.
   */
  public override suspend fun findByMerchantAndStatus(merchantName: String, status: String): MandateEntity? {
    // status must be spelled exactly as stored, as in the literals the other queries use.
    val _sql: String = "\n        SELECT * FROM mandates\n        WHERE merchantName = ? AND status = ?\n        ORDER BY registeredAt DESC\n        LIMIT 1\n    "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, merchantName)
    _argIndex = 2
    _statement.bindString(_argIndex, status)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Matches only rows that have none of umn, umrn and siId, so it never returns a row that an
   * identifier lookup could reach. Merchant name, upiVpa and amount must all match exactly. A
   * stored row with a NULL amount never matches, because NULL = ? is never true.
   */
  public override suspend fun findByFallback(
    merchantName: String,
    upiVpa: String,
    amountPaise: Long,
  ): MandateEntity? {
    // There is no ORDER BY, so among several matching rows the one returned is not fixed.
    val _sql: String = "\n        SELECT * FROM mandates\n        WHERE umn IS NULL AND umrn IS NULL AND siId IS NULL\n          AND merchantName = ? AND upiVpa = ? AND amountPaise = ?\n        LIMIT 1\n    "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, merchantName)
    _argIndex = 2
    _statement.bindString(_argIndex, upiVpa)
    _argIndex = 3
    // The amount is bound as an integer, so the comparison is exact: 19900 matches only 19900.
    _statement.bindLong(_argIndex, amountPaise)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<MandateEntity?> {
      public override fun call(): MandateEntity? {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MandateEntity?
          if (_cursor.moveToFirst()) {
            _result = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Rows whose logoUrl is NULL, in no defined order. updateLogoUrl(id, null) puts a row back into
   * this list.
   */
  public override suspend fun findWithoutLogo(): List<MandateEntity> {
    // Only IS NULL is tested. Any stored text, whatever its content, counts as having a logo.
    val _sql: String = "SELECT * FROM mandates WHERE logoUrl IS NULL"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(db, _cancellationSignal, object : Callable<List<MandateEntity>> {
      public override fun call(): List<MandateEntity> {
        val _cursor: Cursor = DBUtil.query(db, _statement)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUmn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umn")
          val _cursorIndexOfUmrn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "umrn")
          val _cursorIndexOfSiId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "siId")
          val _cursorIndexOfMerchantName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantName")
          val _cursorIndexOfAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise")
          val _cursorIndexOfMaxAmountPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAmountPaise")
          val _cursorIndexOfCurrency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency")
          val _cursorIndexOfFrequency: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfMandateType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateType")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfUpiApp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiApp")
          val _cursorIndexOfUpiVpa: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "upiVpa")
          val _cursorIndexOfCancelPortalUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelPortalUrl")
          val _cursorIndexOfHelplineNumber: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "helplineNumber")
          val _cursorIndexOfBankName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName")
          val _cursorIndexOfCardLast4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4")
          val _cursorIndexOfIsTrial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrial")
          val _cursorIndexOfRegisteredAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredAt")
          val _cursorIndexOfCancelledAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelledAt")
          val _cursorIndexOfLastDebitAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDebitAt")
          val _cursorIndexOfLastAttemptAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptAt")
          val _cursorIndexOfSuccessfulDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "successfulDebitCount")
          val _cursorIndexOfFailedDebitCount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "failedDebitCount")
          val _cursorIndexOfTotalPaidPaise: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPaidPaise")
          val _cursorIndexOfNextExpectedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nextExpectedAt")
          val _cursorIndexOfFirstSeenAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt")
          val _cursorIndexOfRawRegistrationSms: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rawRegistrationSms")
          val _cursorIndexOfSyncedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt")
          val _cursorIndexOfLocallyModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "locallyModified")
          val _cursorIndexOfLogoUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl")
          val _result: MutableList<MandateEntity> = ArrayList<MandateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MandateEntity
            _item = MandateEntity(_cursor.getString(_cursorIndexOfId),if (_cursor.isNull(_cursorIndexOfUmn)) null else _cursor.getString(_cursorIndexOfUmn),if (_cursor.isNull(_cursorIndexOfUmrn)) null else _cursor.getString(_cursorIndexOfUmrn),if (_cursor.isNull(_cursorIndexOfSiId)) null else _cursor.getString(_cursorIndexOfSiId),if (_cursor.isNull(_cursorIndexOfMerchantName)) null else _cursor.getString(_cursorIndexOfMerchantName),if (_cursor.isNull(_cursorIndexOfAmountPaise)) null else _cursor.getLong(_cursorIndexOfAmountPaise),if (_cursor.isNull(_cursorIndexOfMaxAmountPaise)) null else _cursor.getLong(_cursorIndexOfMaxAmountPaise),_cursor.getString(_cursorIndexOfCurrency),if (_cursor.isNull(_cursorIndexOfFrequency)) null else _cursor.getString(_cursorIndexOfFrequency),_cursor.getString(_cursorIndexOfMandateType),_cursor.getString(_cursorIndexOfStatus),if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(_cursorIndexOfCategory),if (_cursor.isNull(_cursorIndexOfUpiApp)) null else _cursor.getString(_cursorIndexOfUpiApp),if (_cursor.isNull(_cursorIndexOfUpiVpa)) null else _cursor.getString(_cursorIndexOfUpiVpa),if (_cursor.isNull(_cursorIndexOfCancelPortalUrl)) null else _cursor.getString(_cursorIndexOfCancelPortalUrl),if (_cursor.isNull(_cursorIndexOfHelplineNumber)) null else _cursor.getString(_cursorIndexOfHelplineNumber),if (_cursor.isNull(_cursorIndexOfBankName)) null else _cursor.getString(_cursorIndexOfBankName),if (_cursor.isNull(_cursorIndexOfCardLast4)) null else _cursor.getString(_cursorIndexOfCardLast4),_cursor.getInt(_cursorIndexOfIsTrial) != 0,if (_cursor.isNull(_cursorIndexOfRegisteredAt)) null else _cursor.getLong(_cursorIndexOfRegisteredAt),if (_cursor.isNull(_cursorIndexOfCancelledAt)) null else _cursor.getLong(_cursorIndexOfCancelledAt),if (_cursor.isNull(_cursorIndexOfLastDebitAt)) null else _cursor.getLong(_cursorIndexOfLastDebitAt),if (_cursor.isNull(_cursorIndexOfLastAttemptAt)) null else _cursor.getLong(_cursorIndexOfLastAttemptAt),_cursor.getInt(_cursorIndexOfSuccessfulDebitCount),_cursor.getInt(_cursorIndexOfFailedDebitCount),_cursor.getLong(_cursorIndexOfTotalPaidPaise),if (_cursor.isNull(_cursorIndexOfNextExpectedAt)) null else _cursor.getLong(_cursorIndexOfNextExpectedAt),_cursor.getLong(_cursorIndexOfFirstSeenAt),if (_cursor.isNull(_cursorIndexOfRawRegistrationSms)) null else _cursor.getString(_cursorIndexOfRawRegistrationSms),if (_cursor.isNull(_cursorIndexOfSyncedAt)) null else _cursor.getLong(_cursorIndexOfSyncedAt),_cursor.getInt(_cursorIndexOfLocallyModified) != 0,if (_cursor.isNull(_cursorIndexOfLogoUrl)) null else _cursor.getString(_cursorIndexOfLogoUrl))
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * No type converters are required: every column maps to a String, Long, Int or Boolean, and
   * those are handled inline by the binders and cursor reads.
   */
  public companion object {
    /**
     * Returns an empty list on every call, so no converter classes are ever supplied.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}

// Kotlin cannot name Room's file classes (CursorUtil, DBUtil, StringUtil) nor the Java-style
// overloads this file calls; these forward to Room's own functions: writes run in a transaction,
// reads and flows do not, and queries take no cancellation signal.
private object CursorUtil {
  /**
   * Throws when the cursor has no column of that name, instead of returning -1. A column missing
   * from SELECT * therefore fails on the first read rather than reading values from the wrong
   * index.
   */
  fun getColumnIndexOrThrow(c: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(c, name)
}

private object DBUtil {
  /**
   * false means the cursor is not copied into memory first. It reads from the database as it is
   * walked, so each caller closes it; every read above does so in finally.
   */
  fun query(db: RoomDatabase, q: RoomSQLiteQuery): Cursor = androidx.room.util.query(db, q, false, null)
}

private object StringUtil {
  /**
   * Appends count comma-separated question marks: 3 adds ?,?,?, 1 adds a single ?, and 0 adds
   * nothing.
   */
  fun appendPlaceholders(sb: StringBuilder, count: Int) = androidx.room.util.appendPlaceholders(sb, count)
}

/**
 * true picks Room's transaction dispatcher for the callable. The transaction itself is the
 * begin/end pair inside each write's call(). When the caller already runs inside a Room
 * transaction, that transaction's dispatcher is used instead.
 */
private suspend fun <R> CoroutinesRoom.Companion.execute(db: RoomDatabase, callable: Callable<R>): R =
    execute(db, true, callable)

/**
 * false runs the one-shot read on Room's query dispatcher rather than the transaction dispatcher
 * that the writes use. The signal goes to Room together with the callable.
 */
private suspend fun <R> CoroutinesRoom.Companion.execute(db: RoomDatabase, signal: CancellationSignal, callable: Callable<R>): R =
    execute(db, false, signal, callable)

/**
 * false runs each re-query on the query dispatcher. The tables array is what Room's invalidation
 * tracker watches, so only writes to mandates cause a new run and emission.
 */
private fun <R> CoroutinesRoom.Companion.createFlow(db: RoomDatabase, tables: Array<String>, callable: Callable<R>): Flow<R> =
    createFlow(db, false, tables, callable)
