/*
 * Reads and writes the single parse_state row with id 'singleton' through Room. upsert writes a
 * whole entity with INSERT OR REPLACE inside a transaction. get reads the row once, and observe
 * returns a Flow that re-reads it whenever parse_state changes; both yield null while no row
 * exists. upsert writes whatever id the entity carries, so only a row saved with id 'singleton' is
 * seen by get and observe.
 */
package com.bradevo.app.data.dao;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bradevo.app.data.db.entity.ParseStateEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParseStateDao_Impl implements ParseStateDao {
  // Shared by all methods for transactions, queries and the change tracking that drives observe.
  private final RoomDatabase __db;

  // Built once in the constructor; upsert reuses it for every write.
  private final EntityInsertionAdapter<ParseStateEntity> __insertionAdapterOfParseStateEntity;

  public ParseStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParseStateEntity = new EntityInsertionAdapter<ParseStateEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key collides is deleted and written again with all seven
        // columns. Every field in the entity therefore overwrites the stored value, including null
        // ones.
        return "INSERT OR REPLACE INTO `parse_state` (`id`,`lastParsedTimestampMs`,`lastParsedSmsId`,`firstEverSmsTimestampMs`,`totalSmsScanned`,`totalMandatesFound`,`lastFullScanAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ParseStateEntity entity) {
        // The id is bound as given, with no nullif, so the caller's entity decides which row is
        // written.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getLastParsedTimestampMs());
        // lastParsedSmsId, firstEverSmsTimestampMs and lastFullScanAt are nullable and are bound
        // as SQL NULL when absent.
        if (entity.getLastParsedSmsId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLastParsedSmsId());
        }
        if (entity.getFirstEverSmsTimestampMs() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getFirstEverSmsTimestampMs());
        }
        // The two int counters are bound with bindLong and read back with getInt in get and
        // observe.
        statement.bindLong(5, entity.getTotalSmsScanned());
        statement.bindLong(6, entity.getTotalMandatesFound());
        if (entity.getLastFullScanAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLastFullScanAt());
        }
      }
    };
  }

  @Override
  public Object upsert(final ParseStateEntity state, final Continuation<? super Unit> $completion) {
    // The true flag runs the write as a transaction. Because of REPLACE, calling upsert twice with
    // the same id leaves one row holding the second entity's values.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // leaving the earlier row untouched.
        __db.beginTransaction();
        try {
          __insertionAdapterOfParseStateEntity.insert(state);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final Continuation<? super ParseStateEntity> $completion) {
    // The id is fixed in the SQL text, so no argument is bound and only the 'singleton' row can be
    // returned.
    final String _sql = "SELECT * FROM parse_state WHERE id = 'singleton'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Handed to Room so the read can be cancelled along with the calling coroutine.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ParseStateEntity>() {
      @Override
      public ParseStateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because of SELECT *, and a missing column throws rather
          // than shifting values into the wrong fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastParsedTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastParsedTimestampMs");
          final int _cursorIndexOfLastParsedSmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastParsedSmsId");
          final int _cursorIndexOfFirstEverSmsTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "firstEverSmsTimestampMs");
          final int _cursorIndexOfTotalSmsScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSmsScanned");
          final int _cursorIndexOfTotalMandatesFound = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMandatesFound");
          final int _cursorIndexOfLastFullScanAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFullScanAt");
          final ParseStateEntity _result;
          // With no 'singleton' row, moveToFirst is false and the method returns null. Callers
          // must handle this before the first upsert.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpLastParsedTimestampMs;
            _tmpLastParsedTimestampMs = _cursor.getLong(_cursorIndexOfLastParsedTimestampMs);
            final String _tmpLastParsedSmsId;
            // Nullable columns are checked with isNull first, so a stored NULL comes back as null
            // and not as an empty or zero value.
            if (_cursor.isNull(_cursorIndexOfLastParsedSmsId)) {
              _tmpLastParsedSmsId = null;
            } else {
              _tmpLastParsedSmsId = _cursor.getString(_cursorIndexOfLastParsedSmsId);
            }
            final Long _tmpFirstEverSmsTimestampMs;
            if (_cursor.isNull(_cursorIndexOfFirstEverSmsTimestampMs)) {
              _tmpFirstEverSmsTimestampMs = null;
            } else {
              _tmpFirstEverSmsTimestampMs = _cursor.getLong(_cursorIndexOfFirstEverSmsTimestampMs);
            }
            final int _tmpTotalSmsScanned;
            _tmpTotalSmsScanned = _cursor.getInt(_cursorIndexOfTotalSmsScanned);
            final int _tmpTotalMandatesFound;
            _tmpTotalMandatesFound = _cursor.getInt(_cursorIndexOfTotalMandatesFound);
            final Long _tmpLastFullScanAt;
            if (_cursor.isNull(_cursorIndexOfLastFullScanAt)) {
              _tmpLastFullScanAt = null;
            } else {
              _tmpLastFullScanAt = _cursor.getLong(_cursorIndexOfLastFullScanAt);
            }
            _result = new ParseStateEntity(_tmpId,_tmpLastParsedTimestampMs,_tmpLastParsedSmsId,_tmpFirstEverSmsTimestampMs,_tmpTotalSmsScanned,_tmpTotalMandatesFound,_tmpLastFullScanAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Each get call returns its statement to Room's pool here, after the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow observe() {
    final String _sql = "SELECT * FROM parse_state WHERE id = 'singleton'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs this callable and emits again whenever parse_state is invalidated, for example by
    // upsert. It emits null while the row is missing.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"parse_state"}, new Callable<ParseStateEntity>() {
      @Override
      public ParseStateEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastParsedTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastParsedTimestampMs");
          final int _cursorIndexOfLastParsedSmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastParsedSmsId");
          final int _cursorIndexOfFirstEverSmsTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "firstEverSmsTimestampMs");
          final int _cursorIndexOfTotalSmsScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSmsScanned");
          final int _cursorIndexOfTotalMandatesFound = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMandatesFound");
          final int _cursorIndexOfLastFullScanAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFullScanAt");
          final ParseStateEntity _result;
          // Same mapping as get: a missing row becomes a null emission, not an error.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpLastParsedTimestampMs;
            _tmpLastParsedTimestampMs = _cursor.getLong(_cursorIndexOfLastParsedTimestampMs);
            final String _tmpLastParsedSmsId;
            if (_cursor.isNull(_cursorIndexOfLastParsedSmsId)) {
              _tmpLastParsedSmsId = null;
            } else {
              _tmpLastParsedSmsId = _cursor.getString(_cursorIndexOfLastParsedSmsId);
            }
            final Long _tmpFirstEverSmsTimestampMs;
            if (_cursor.isNull(_cursorIndexOfFirstEverSmsTimestampMs)) {
              _tmpFirstEverSmsTimestampMs = null;
            } else {
              _tmpFirstEverSmsTimestampMs = _cursor.getLong(_cursorIndexOfFirstEverSmsTimestampMs);
            }
            final int _tmpTotalSmsScanned;
            _tmpTotalSmsScanned = _cursor.getInt(_cursorIndexOfTotalSmsScanned);
            final int _tmpTotalMandatesFound;
            _tmpTotalMandatesFound = _cursor.getInt(_cursorIndexOfTotalMandatesFound);
            final Long _tmpLastFullScanAt;
            if (_cursor.isNull(_cursorIndexOfLastFullScanAt)) {
              _tmpLastFullScanAt = null;
            } else {
              _tmpLastFullScanAt = _cursor.getLong(_cursorIndexOfLastFullScanAt);
            }
            _result = new ParseStateEntity(_tmpId,_tmpLastParsedTimestampMs,_tmpLastParsedSmsId,_tmpFirstEverSmsTimestampMs,_tmpTotalSmsScanned,_tmpTotalMandatesFound,_tmpLastFullScanAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per emission; the statement is kept for later re-runs.
          _cursor.close();
        }
      }

      // The query is reused for every emission, so it is only released once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because no column of parse_state needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
