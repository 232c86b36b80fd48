/*
 * Stores and reads rows of the watchlist_app table, each carrying an appKey, displayName, aliases
 * text, an optional category and logoUrl, and an updatedAt time. Writes use two statements built
 * once in the constructor, a batch insert-or-replace and a delete of every row, each committed in
 * its own transaction, while replaceAll runs the interface's default body inside one outer
 * transaction. Reads return every row ordered by category, or the row count; all calls are suspend
 * functions that Room schedules on its executors.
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

import com.bradevo.app.data.db.entity.WatchlistAppEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchlistAppDao_Impl implements WatchlistAppDao {
  private final RoomDatabase __db;

  // Builds the six-column insert once and binds each entity into it; insert(apps) runs it once per
  // list element.
  private final EntityInsertionAdapter<WatchlistAppEntity> __insertionAdapterOfWatchlistAppEntity;

  // One compiled DELETE shared across calls; each acquire is matched by a release in a finally
  // block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WatchlistAppDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchlistAppEntity = new EntityInsertionAdapter<WatchlistAppEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row clashing on the table's primary key or a unique column replaces
        // the stored one instead of throwing a constraint error.
        return "INSERT OR REPLACE INTO `watchlist_app` (`appKey`,`displayName`,`aliases`,`category`,`logoUrl`,`updatedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WatchlistAppEntity entity) {
        statement.bindString(1, entity.getAppKey());
        statement.bindString(2, entity.getDisplayName());
        // aliases is a single non-null string column; category and logoUrl are the only nullable
        // ones and get NULL bound when absent.
        statement.bindString(3, entity.getAliases());
        if (entity.getCategory() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCategory());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLogoUrl());
        }
        statement.bindLong(6, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM watchlist_app";
        return _query;
      }
    };
  }

  // Runs the interface's default replaceAll inside a database transaction.
  @Override
  public Object replaceAll(final List<WatchlistAppEntity> rows,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WatchlistAppDao.DefaultImpls.replaceAll(WatchlistAppDao_Impl.this, rows, __cont), $completion);
  }

  @Override
  public Object insertAll(final List<WatchlistAppEntity> apps,
      final Continuation<? super Unit> $completion) {
    // The true flag routes this write to Room's transaction executor; the suspend caller resumes
    // after the commit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // All rows share one transaction, so a failure part way through rolls back every row
        // already written in this call.
        __db.beginTransaction();
        try {
          // An empty list inserts nothing, but the empty transaction is still opened and
          // committed.
          __insertionAdapterOfWatchlistAppEntity.insert(apps);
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
        // Acquired before the transaction and released in the outer finally, so the statement
        // returns to the pool even if the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row; the affected-row count is discarded.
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
  public Object getAll(final Continuation<? super List<WatchlistAppEntity>> $completion) {
    // Rows come back sorted by category, as the DAO declares; rows without one come first.
    final String _sql = "SELECT * FROM watchlist_app ORDER BY category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // A read outside a transaction; the signal lets cancelling the calling coroutine stop the
    // query, and the pooled query object is released in the finally below.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WatchlistAppEntity>>() {
      @Override
      @NonNull
      public List<WatchlistAppEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "appKey");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<WatchlistAppEntity> _result = new ArrayList<WatchlistAppEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchlistAppEntity _item;
            final String _tmpAppKey;
            _tmpAppKey = _cursor.getString(_cursorIndexOfAppKey);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpAliases;
            _tmpAliases = _cursor.getString(_cursorIndexOfAliases);
            final String _tmpCategory;
            // category and logoUrl may be NULL, so each is tested with isNull before reading; the
            // other columns are read as non-null.
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new WatchlistAppEntity(_tmpAppKey,_tmpDisplayName,_tmpAliases,_tmpCategory,_tmpLogoUrl,_tmpUpdatedAt);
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
    final String _sql = "SELECT COUNT(*) FROM watchlist_app";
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
