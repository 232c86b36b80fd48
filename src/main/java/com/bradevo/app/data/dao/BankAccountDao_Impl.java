/*
 * Stores and reads rows of the Room table bank_account and exposes them as Kotlin suspend
 * functions and a Flow. Writes go through one shared insertion adapter whose INSERT OR REPLACE
 * statement overwrites any row that collides on a key. Reads acquire a RoomSQLiteQuery, map cursor
 * columns by name into BankAccountEntity, and then release the query. The two merge operations
 * call the interface's default bodies but wrap them in withTransaction, so every read and write
 * they make commits or rolls back together. Each suspend method returns through the Continuation
 * it is given, not as a plain return value.
 */
package com.bradevo.app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradevo.app.data.db.entity.BankAccountEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class BankAccountDao_Impl implements BankAccountDao {
  /**
   * Shared database handle. Every query, insert and transaction in this class runs against it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by upsert and upsertAll. It compiles the SQL from
   * createQuery and calls bind for each entity before executing.
   */
  private final EntityInsertionAdapter<BankAccountEntity> __insertionAdapterOfBankAccountEntity;

  public BankAccountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBankAccountEntity = new EntityInsertionAdapter<BankAccountEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match the bind indices 1 to 6 below. OR REPLACE deletes a
        // conflicting row and inserts the new one, so every column, firstSeenAt included, takes
        // the entity's values.
        return "INSERT OR REPLACE INTO `bank_account` (`accountLast4`,`bankName`,`lastBalancePaise`,`lastBalanceAt`,`firstSeenAt`,`lastSeenAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BankAccountEntity entity) {
        // accountLast4, firstSeenAt and lastSeenAt are bound with no null check. The nullable
        // columns bind SQL NULL explicitly, because bindLong takes a primitive, and unboxing a
        // null Long would throw.
        statement.bindString(1, entity.getAccountLast4());
        if (entity.getBankName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBankName());
        }
        if (entity.getLastBalancePaise() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getLastBalancePaise());
        }
        if (entity.getLastBalanceAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getLastBalanceAt());
        }
        statement.bindLong(5, entity.getFirstSeenAt());
        statement.bindLong(6, entity.getLastSeenAt());
      }
    };
  }

  @Override
  public Object upsert(final BankAccountEntity row, final Continuation<? super Unit> $completion) {
    // The true flag tells Room that the callable needs a transaction, so it runs on Room's
    // transaction executor and not on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
        // block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBankAccountEntity.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final List<BankAccountEntity> rows,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction, so either every row is written or none is. An
          // empty list commits with no change.
          __insertionAdapterOfBankAccountEntity.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * withTransaction suspends until the block finishes. __cont is the continuation that Room gives
   * the block, which differs from $completion, the one that resumes the caller.
   */
  @Override
  public Object mergeBatch(final List<BankAccountEntity> rows,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default implementation inside a transaction
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> mergeBatchImpl(rows, __cont), $completion);
  }

  /**
   * seenAt is a primitive long and must be supplied. bankName and both balance fields may be null
   * and are passed on unchanged to the default body.
   */
  @Override
  public Object mergeObservation(final String accountLast4, final String bankName,
      final Long lastBalancePaise, final Long lastBalanceAt, final long seenAt,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default implementation inside a transaction
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> mergeObservationImpl(accountLast4, bankName, lastBalancePaise, lastBalanceAt, seenAt, __cont), $completion);
  }

  @Override
  public Object get(final String accountLast4,
      final Continuation<? super BankAccountEntity> $completion) {
    // One bound argument. The query yields at most the rows that match accountLast4, and only the
    // first is read.
    final String _sql = "SELECT * FROM bank_account WHERE accountLast4 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountLast4);
    // Lets Room abort the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means no transaction is opened, since this is a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BankAccountEntity>() {
      @Override
      @Nullable
      public BankAccountEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name rather than by position because the query uses SELECT *.
          // A missing column throws IllegalArgumentException.
          final int _cursorIndexOfAccountLast4 = CursorUtil.getColumnIndexOrThrow(_cursor, "accountLast4");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName");
          final int _cursorIndexOfLastBalancePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBalancePaise");
          final int _cursorIndexOfLastBalanceAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBalanceAt");
          final int _cursorIndexOfFirstSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          final BankAccountEntity _result;
          // When no row matches, the result is null, so callers get null for an unknown
          // accountLast4 rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpAccountLast4;
            _tmpAccountLast4 = _cursor.getString(_cursorIndexOfAccountLast4);
            final String _tmpBankName;
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _tmpBankName = null;
            } else {
              _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
            }
            final Long _tmpLastBalancePaise;
            if (_cursor.isNull(_cursorIndexOfLastBalancePaise)) {
              _tmpLastBalancePaise = null;
            } else {
              _tmpLastBalancePaise = _cursor.getLong(_cursorIndexOfLastBalancePaise);
            }
            final Long _tmpLastBalanceAt;
            if (_cursor.isNull(_cursorIndexOfLastBalanceAt)) {
              _tmpLastBalanceAt = null;
            } else {
              _tmpLastBalanceAt = _cursor.getLong(_cursorIndexOfLastBalanceAt);
            }
            final long _tmpFirstSeenAt;
            _tmpFirstSeenAt = _cursor.getLong(_cursorIndexOfFirstSeenAt);
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _result = new BankAccountEntity(_tmpAccountLast4,_tmpBankName,_tmpLastBalancePaise,_tmpLastBalanceAt,_tmpFirstSeenAt,_tmpLastSeenAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement is returned to Room's pool on every path. The
          // statement must not be reused after release, which is why each call acquires its own.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<BankAccountEntity>> observeAll() {
    // Newest lastSeenAt first. The same ordering is used by getAll.
    final String _sql = "SELECT * FROM bank_account ORDER BY lastSeenAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns this callable and emits a fresh list each time it sees the bank_account table
    // change.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bank_account"}, new Callable<List<BankAccountEntity>>() {
      @Override
      @NonNull
      public List<BankAccountEntity> call() throws Exception {
        // Only the cursor is closed per run. The statement stays alive because each later emission
        // runs it again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountLast4 = CursorUtil.getColumnIndexOrThrow(_cursor, "accountLast4");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName");
          final int _cursorIndexOfLastBalancePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBalancePaise");
          final int _cursorIndexOfLastBalanceAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBalanceAt");
          final int _cursorIndexOfFirstSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          // getCount only sizes the list. An empty table yields an empty list, not null.
          final List<BankAccountEntity> _result = new ArrayList<BankAccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BankAccountEntity _item;
            final String _tmpAccountLast4;
            _tmpAccountLast4 = _cursor.getString(_cursorIndexOfAccountLast4);
            final String _tmpBankName;
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _tmpBankName = null;
            } else {
              _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
            }
            final Long _tmpLastBalancePaise;
            if (_cursor.isNull(_cursorIndexOfLastBalancePaise)) {
              _tmpLastBalancePaise = null;
            } else {
              _tmpLastBalancePaise = _cursor.getLong(_cursorIndexOfLastBalancePaise);
            }
            final Long _tmpLastBalanceAt;
            if (_cursor.isNull(_cursorIndexOfLastBalanceAt)) {
              _tmpLastBalanceAt = null;
            } else {
              _tmpLastBalanceAt = _cursor.getLong(_cursorIndexOfLastBalanceAt);
            }
            final long _tmpFirstSeenAt;
            _tmpFirstSeenAt = _cursor.getLong(_cursorIndexOfFirstSeenAt);
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _item = new BankAccountEntity(_tmpAccountLast4,_tmpBankName,_tmpLastBalancePaise,_tmpLastBalanceAt,_tmpFirstSeenAt,_tmpLastSeenAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared statement is released only when this callable is finalized, because it serves
      // every emission of the flow.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAll(final Continuation<? super List<BankAccountEntity>> $completion) {
    final String _sql = "SELECT * FROM bank_account ORDER BY lastSeenAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // A one-shot read of the same query and mapping that observeAll uses, cancellable through the
    // signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BankAccountEntity>>() {
      @Override
      @NonNull
      public List<BankAccountEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountLast4 = CursorUtil.getColumnIndexOrThrow(_cursor, "accountLast4");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName");
          final int _cursorIndexOfLastBalancePaise = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBalancePaise");
          final int _cursorIndexOfLastBalanceAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBalanceAt");
          final int _cursorIndexOfFirstSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "firstSeenAt");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          final List<BankAccountEntity> _result = new ArrayList<BankAccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BankAccountEntity _item;
            final String _tmpAccountLast4;
            _tmpAccountLast4 = _cursor.getString(_cursorIndexOfAccountLast4);
            final String _tmpBankName;
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _tmpBankName = null;
            } else {
              _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
            }
            final Long _tmpLastBalancePaise;
            if (_cursor.isNull(_cursorIndexOfLastBalancePaise)) {
              _tmpLastBalancePaise = null;
            } else {
              _tmpLastBalancePaise = _cursor.getLong(_cursorIndexOfLastBalancePaise);
            }
            final Long _tmpLastBalanceAt;
            if (_cursor.isNull(_cursorIndexOfLastBalanceAt)) {
              _tmpLastBalanceAt = null;
            } else {
              _tmpLastBalanceAt = _cursor.getLong(_cursorIndexOfLastBalanceAt);
            }
            final long _tmpFirstSeenAt;
            _tmpFirstSeenAt = _cursor.getLong(_cursorIndexOfFirstSeenAt);
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _item = new BankAccountEntity(_tmpAccountLast4,_tmpBankName,_tmpLastBalancePaise,_tmpLastBalanceAt,_tmpFirstSeenAt,_tmpLastSeenAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this query, unlike the flow's, runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Calls the interface's static default body with this, so that body works against this DAO
   * instance. It is reached only from inside the transaction in mergeBatch.
   */
  private Object mergeBatchImpl(final List<BankAccountEntity> rows,
      @NonNull final Continuation<? super Unit> $completion) {
    return BankAccountDao.DefaultImpls.mergeBatch(this, rows, $completion);
  }

  /**
   * Same bridge as mergeBatchImpl, used by mergeObservation inside its transaction.
   */
  private Object mergeObservationImpl(final String accountLast4, final String bankName,
      final Long lastBalancePaise, final Long lastBalanceAt, final long seenAt,
      @NonNull final Continuation<? super Unit> $completion) {
    return BankAccountDao.DefaultImpls.mergeObservation(this, accountLast4, bankName, lastBalancePaise, lastBalanceAt, seenAt, $completion);
  }

  /**
   * Returns an empty list because every column maps to a String or a long and needs no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
