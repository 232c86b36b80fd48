/*
 * Keeps per-handle counters in the user_upi_handle table: each row holds a vpa, an optional
 * appKey, an occurrenceCount and a lastSeenAt time. A new handle goes in through insertNew, which
 * leaves an existing row alone, while bumpBy updates an existing row in place by adding to its
 * count, keeping the later timestamp and filling a missing appKey. upsertIncrement runs the
 * interface's default logic inside one transaction, and callUpsertIncrement runs that same logic
 * without opening one. Reads come as one-shot suspend calls or as Flows that re-query whenever the
 * table changes, listing every handle by frequency or one top handle per app.
 */
package com.bradevo.app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradevo.app.data.db.entity.UserUpiHandleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserUpiHandleDao_Impl implements UserUpiHandleDao {
  private final RoomDatabase __db;

  // Reused insert statement for single new rows; its OR IGNORE clause means it never overwrites a
  // row already stored.
  private final EntityInsertionAdapter<UserUpiHandleEntity> __insertionAdapterOfUserUpiHandleEntity;

  // Compiled once and handed out through acquire and release; each use binds all four
  // placeholders, in the order they appear in the SQL.
  private final SharedSQLiteStatement __preparedStmtOfBumpBy;

  public UserUpiHandleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserUpiHandleEntity = new EntityInsertionAdapter<UserUpiHandleEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE leaves a clashing existing row untouched and inserts nothing, so a repeat
        // insert does not reset the stored count or timestamp.
        return "INSERT OR IGNORE INTO `user_upi_handle` (`vpa`,`appKey`,`occurrenceCount`,`lastSeenAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserUpiHandleEntity entity) {
        statement.bindString(1, entity.getVpa());
        // appKey is nullable, so null is bound explicitly with bindNull; bindString would reject
        // it.
        if (entity.getAppKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAppKey());
        }
        // The int count is widened to long for binding; SQLite stores both as INTEGER.
        statement.bindLong(3, entity.getOccurrenceCount());
        statement.bindLong(4, entity.getLastSeenAt());
      }
    };
    this.__preparedStmtOfBumpBy = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Adds the delta to the stored count, lets lastSeenAt only move forward (MAX keeps the
        // later of old and new), and fills appKey only while it is still NULL. Example: a row with
        // count 3, lastSeenAt 100 and no appKey, bumped with delta 2, seenAt 90 and appKey "x",
        // becomes count 5, lastSeenAt 100, appKey "x"; a later bump carrying appKey "y" keeps "x".
        final String _query = "\n"
                + "        UPDATE user_upi_handle\n"
                + "        SET occurrenceCount = occurrenceCount + ?,\n"
                + "            lastSeenAt = MAX(lastSeenAt, ?),\n"
                + "            appKey = COALESCE(appKey, ?)\n"
                + "        WHERE vpa = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  // Runs the interface's default upsertIncrement inside a database transaction.
  @Override
  public Object upsertIncrement(final String vpa, final String appKey,
      final int deltaOccurrence, final long seenAt, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserUpiHandleDao.DefaultImpls.upsertIncrement(UserUpiHandleDao_Impl.this, vpa, appKey, deltaOccurrence, seenAt, __cont), $completion);
  }

  // The transaction body of upsertIncrement, as UserUpiHandleUpsertAction runs it.
  static Object callUpsertIncrement(UserUpiHandleDao_Impl dao, String vpa, String appKey,
      int deltaOccurrence, long seenAt, Continuation<? super Unit> $completion) {
    // Calls the default body directly and opens no transaction of its own, so keeping its steps
    // atomic rests on whatever transaction the caller already holds.
    return UserUpiHandleDao.DefaultImpls.upsertIncrement(dao, vpa, appKey, deltaOccurrence, seenAt, $completion);
  }

  @Override
  public Object insertNew(final UserUpiHandleEntity entity, final Continuation<? super Long> $completion) {
    // The true flag sends this write to Room's transaction executor; the explicit transaction
    // below commits the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id, or -1 when OR IGNORE skipped the insert because of a conflict,
          // which lets a caller tell a fresh insert from an existing row.
          final Long _result = __insertionAdapterOfUserUpiHandleEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object bumpBy(final String vpa, final int delta, final String appKey, final long seenAt,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfBumpBy.acquire();
        // Placeholders are bound in SQL order, 1 delta, 2 seenAt, 3 appKey, 4 vpa, which differs
        // from this method's parameter order.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, delta);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, seenAt);
        _argIndex = 3;
        // A null appKey binds NULL, and COALESCE(appKey, NULL) keeps the stored value, so a bump
        // without an app never clears one already set.
        if (appKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, appKey);
        }
        _argIndex = 4;
        _stmt.bindString(_argIndex, vpa);
        try {
          __db.beginTransaction();
          try {
            // Yields the number of rows whose vpa matched: 0 when the handle is not stored yet, in
            // which case nothing changes.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally so the shared statement goes back even when the update
          // or commit throws.
          __preparedStmtOfBumpBy.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<UserUpiHandleEntity>> $completion) {
    // Most frequent handles first; equal counts are ordered by the more recent lastSeenAt.
    final String _sql = "SELECT * FROM user_upi_handle ORDER BY occurrenceCount DESC, lastSeenAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserUpiHandleEntity>>() {
      @Override
      @NonNull
      public List<UserUpiHandleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVpa = CursorUtil.getColumnIndexOrThrow(_cursor, "vpa");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfOccurrenceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrenceCount");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          final List<UserUpiHandleEntity> _result = new ArrayList<UserUpiHandleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserUpiHandleEntity _item;
            final String _tmpVpa;
            _tmpVpa = _cursor.getString(_cursorIndexOfVpa);
            final String _tmpAppKey;
            // appKey is the only nullable column here, so it is tested with isNull; the other
            // three are read as non-null values.
            if (_cursor.isNull(_cursorIndexOfAppKey)) {
              _tmpAppKey = null;
            } else {
              _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            }
            final int _tmpOccurrenceCount;
            _tmpOccurrenceCount = _cursor.getInt(_cursorIndexOfOccurrenceCount);
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _item = new UserUpiHandleEntity(_tmpVpa,_tmpAppKey,_tmpOccurrenceCount,_tmpLastSeenAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTopByApp(final Continuation<? super List<UserUpiHandleEntity>> $completion) {
    // The correlated subquery keeps, for each non-null appKey, the rows whose count equals that
    // app's maximum; GROUP BY then cuts them to one row per appKey. Example: app "a" with handles
    // at counts 5, 5 and 2 keeps both 5s and returns just one; which one is not fixed by the
    // query, nor is the order of apps, as there is no ORDER BY. Handles without an appKey never
    // appear.
    final String _sql = "\n"
            + "        SELECT * FROM user_upi_handle h\n"
            + "        WHERE h.appKey IS NOT NULL\n"
            + "          AND h.occurrenceCount = (\n"
            + "              SELECT MAX(occurrenceCount) FROM user_upi_handle\n"
            + "              WHERE appKey = h.appKey\n"
            + "          )\n"
            + "        GROUP BY h.appKey\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // A one-shot read outside a transaction; the signal lets cancelling the calling coroutine stop
    // the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserUpiHandleEntity>>() {
      @Override
      @NonNull
      public List<UserUpiHandleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVpa = CursorUtil.getColumnIndexOrThrow(_cursor, "vpa");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfOccurrenceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrenceCount");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          final List<UserUpiHandleEntity> _result = new ArrayList<UserUpiHandleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserUpiHandleEntity _item;
            final String _tmpVpa;
            _tmpVpa = _cursor.getString(_cursorIndexOfVpa);
            final String _tmpAppKey;
            if (_cursor.isNull(_cursorIndexOfAppKey)) {
              _tmpAppKey = null;
            } else {
              _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            }
            final int _tmpOccurrenceCount;
            _tmpOccurrenceCount = _cursor.getInt(_cursorIndexOfOccurrenceCount);
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _item = new UserUpiHandleEntity(_tmpVpa,_tmpAppKey,_tmpOccurrenceCount,_tmpLastSeenAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<UserUpiHandleEntity>> observeAll() {
    final String _sql = "SELECT * FROM user_upi_handle ORDER BY occurrenceCount DESC, lastSeenAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches the user_upi_handle table and runs call() again after each change to it,
    // emitting a fresh list; the false flag means the read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_upi_handle"}, new Callable<List<UserUpiHandleEntity>>() {
      @Override
      @NonNull
      public List<UserUpiHandleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVpa = CursorUtil.getColumnIndexOrThrow(_cursor, "vpa");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfOccurrenceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrenceCount");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          final List<UserUpiHandleEntity> _result = new ArrayList<UserUpiHandleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserUpiHandleEntity _item;
            final String _tmpVpa;
            _tmpVpa = _cursor.getString(_cursorIndexOfVpa);
            final String _tmpAppKey;
            if (_cursor.isNull(_cursorIndexOfAppKey)) {
              _tmpAppKey = null;
            } else {
              _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            }
            final int _tmpOccurrenceCount;
            _tmpOccurrenceCount = _cursor.getInt(_cursorIndexOfOccurrenceCount);
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _item = new UserUpiHandleEntity(_tmpVpa,_tmpAppKey,_tmpOccurrenceCount,_tmpLastSeenAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, because the same query object is reused by every
          // re-run of this Callable.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The shared query object goes back to Room's pool only here, when the Callable is
        // finalized after the Flow stops using it.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<UserUpiHandleEntity>> observeTopByApp() {
    final String _sql = "\n"
            + "        SELECT * FROM user_upi_handle h\n"
            + "        WHERE h.appKey IS NOT NULL\n"
            + "          AND h.occurrenceCount = (\n"
            + "              SELECT MAX(occurrenceCount) FROM user_upi_handle\n"
            + "              WHERE appKey = h.appKey\n"
            + "          )\n"
            + "        GROUP BY h.appKey\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same per-app selection as getTopByApp, with the same tie and ordering rules, re-emitted
    // whenever user_upi_handle changes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_upi_handle"}, new Callable<List<UserUpiHandleEntity>>() {
      @Override
      @NonNull
      public List<UserUpiHandleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVpa = CursorUtil.getColumnIndexOrThrow(_cursor, "vpa");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfOccurrenceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrenceCount");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          final List<UserUpiHandleEntity> _result = new ArrayList<UserUpiHandleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserUpiHandleEntity _item;
            final String _tmpVpa;
            _tmpVpa = _cursor.getString(_cursorIndexOfVpa);
            final String _tmpAppKey;
            if (_cursor.isNull(_cursorIndexOfAppKey)) {
              _tmpAppKey = null;
            } else {
              _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            }
            final int _tmpOccurrenceCount;
            _tmpOccurrenceCount = _cursor.getInt(_cursorIndexOfOccurrenceCount);
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _item = new UserUpiHandleEntity(_tmpVpa,_tmpAppKey,_tmpOccurrenceCount,_tmpLastSeenAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed, since every column maps straight to a String, an int or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
