/*
 * Stores and reads rows of the upi_handle_map table, each holding a handleSuffix, appKey, appName
 * and updatedAt time, through suspend calls that Room schedules on its executors. Writes go
 * through two reusable statements built once in the constructor: a batch insert-or-replace and a
 * delete of every row, each committed in its own transaction. replaceAll runs the interface's
 * default body inside one outer transaction. Reads return the whole table ordered by suffix, or
 * its row count.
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

import com.bradevo.app.data.db.entity.UpiHandleMapEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpiHandleMapDao_Impl implements UpiHandleMapDao {
  private final RoomDatabase __db;

  // Builds the insert statement once and binds each entity's four values into it; insert(rows)
  // runs it once per list element, so an empty list writes nothing.
  private final EntityInsertionAdapter<UpiHandleMapEntity> __insertionAdapterOfUpiHandleMapEntity;

  // One compiled DELETE shared across calls; every acquire must be matched by a release so the
  // next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UpiHandleMapDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpiHandleMapEntity = new EntityInsertionAdapter<UpiHandleMapEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing one on the table's primary key
        // or a unique column deletes the old row and takes its place, instead of throwing a
        // constraint error.
        return "INSERT OR REPLACE INTO `upi_handle_map` (`handleSuffix`,`appKey`,`appName`,`updatedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UpiHandleMapEntity entity) {
        // Positions 1 to 4 follow the column list in the query; bindString rejects null, so each
        // of these getters is expected to return a value.
        statement.bindString(1, entity.getHandleSuffix());
        statement.bindString(2, entity.getAppKey());
        statement.bindString(3, entity.getAppName());
        statement.bindLong(4, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM upi_handle_map";
        return _query;
      }
    };
  }

  // Runs the interface's default replaceAll inside a database transaction.
  @Override
  public Object replaceAll(final List<UpiHandleMapEntity> rows,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UpiHandleMapDao.DefaultImpls.replaceAll(UpiHandleMapDao_Impl.this, rows, __cont), $completion);
  }

  @Override
  public Object insertAll(final List<UpiHandleMapEntity> rows,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as a transactional write, so Room runs it on its transaction
    // executor rather than the query executor; the suspend caller resumes when call() returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole batch shares one transaction: if any row fails, endTransaction runs without
        // setTransactionSuccessful and rolls back every row already written in this call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUpiHandleMapEntity.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released in the outer
        // finally, so it returns to the pool even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<UpiHandleMapEntity>> $completion) {
    // Ordered by handleSuffix so callers get a stable order; an empty table yields an empty list,
    // not null.
    final String _sql = "SELECT * FROM upi_handle_map ORDER BY handleSuffix";
    // No bind arguments; the query object comes from Room's pool and is released in the finally
    // below, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UpiHandleMapEntity>>() {
      @Override
      @NonNull
      public List<UpiHandleMapEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so SELECT * still maps correctly if the table's column
          // order differs; a missing column throws instead of reading index -1.
          final int _cursorIndexOfHandleSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "handleSuffix");
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Sized from the row count so the list does not grow while it is filled.
          final List<UpiHandleMapEntity> _result = new ArrayList<UpiHandleMapEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UpiHandleMapEntity _item;
            final String _tmpHandleSuffix;
            _tmpHandleSuffix = _cursor.getString(_cursorIndexOfHandleSuffix);
            final String _tmpAppKey;
            _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new UpiHandleMapEntity(_tmpHandleSuffix,_tmpAppKey,_tmpAppName,_tmpUpdatedAt);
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
  public Object count(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM upi_handle_map";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields a single row; if the cursor has none anyway, the result falls back to
          // 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed, since every column maps straight to a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
