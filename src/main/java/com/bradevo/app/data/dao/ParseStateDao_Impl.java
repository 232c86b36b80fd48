package com.bradevo.app.data.dao;

import F2.n_2;

import H2.b_2;

import R1.g_2;

import U4.r_2;

import Y4.e_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bradevo.app.data.db.entity.ParseStateEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import v5.h_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ParseStateDao_Impl implements ParseStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ParseStateEntity> __insertionAdapterOfParseStateEntity;

  public ParseStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParseStateEntity = new EntityInsertionAdapter<ParseStateEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a constraint and writes the new one. Every
        // column comes from the passed entity, so a field left null clears what was stored.
        return "INSERT OR REPLACE INTO `parse_state` (`id`,`lastParsedTimestampMs`,`lastParsedSmsId`,`firstEverSmsTimestampMs`,`totalSmsScanned`,`totalMandatesFound`,`lastFullScanAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(g_2 statement, ParseStateEntity entity) {
        // Only a row whose id is 'singleton' is read back by get and observe. A state stored under
        // any other id is written but never returned.
        statement.m(1, entity.getId());
        statement.w(entity.getLastParsedTimestampMs(), 2);
        if (entity.getLastParsedSmsId() == null) {
          statement.s(3);
        } else {
          statement.m(3, entity.getLastParsedSmsId());
        }
        if (entity.getFirstEverSmsTimestampMs() == null) {
          statement.s(4);
        } else {
          statement.w(entity.getFirstEverSmsTimestampMs(), 4);
        }
        statement.w(entity.getTotalSmsScanned(), 5);
        statement.w(entity.getTotalMandatesFound(), 6);
        if (entity.getLastFullScanAt() == null) {
          statement.s(7);
        } else {
          statement.w(entity.getLastFullScanAt(), 7);
        }
      }
    };
  }

  @Override
  public Object upsert(final ParseStateEntity state, final e_2<? super r_2> $completion) {
    return R2.e_2.n(__db, new Callable<r_2>() {
      @Override
      public r_2 call() throws Exception {
        __db.beginTransaction();
        try {
          // A single insert still runs in its own transaction so the replace is atomic.
          __insertionAdapterOfParseStateEntity.insert(state);
          __db.setTransactionSuccessful();
          return r_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final e_2<? super ParseStateEntity> $completion) {
    // The id is a literal in the SQL, so this query takes no arguments, and the 0 passed below
    // must match that.
    final String _sql = "SELECT * FROM parse_state WHERE id = 'singleton'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return R2.e_2.m(__db, _cancellationSignal, new Callable<ParseStateEntity>() {
      @Override
      public ParseStateEntity call() throws Exception {
        final Cursor _cursor = b_2.y(__db, _statement);
        try {
          final int _cursorIndexOfId = n_2.t(_cursor, "id");
          final int _cursorIndexOfLastParsedTimestampMs = n_2.t(_cursor, "lastParsedTimestampMs");
          final int _cursorIndexOfLastParsedSmsId = n_2.t(_cursor, "lastParsedSmsId");
          final int _cursorIndexOfFirstEverSmsTimestampMs = n_2.t(_cursor, "firstEverSmsTimestampMs");
          final int _cursorIndexOfTotalSmsScanned = n_2.t(_cursor, "totalSmsScanned");
          final int _cursorIndexOfTotalMandatesFound = n_2.t(_cursor, "totalMandatesFound");
          final int _cursorIndexOfLastFullScanAt = n_2.t(_cursor, "lastFullScanAt");
          final ParseStateEntity _result;
          // Before the first upsert there is no row, and null is returned instead of a default
          // state.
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
            // The totals are read back as int, so stored counts beyond the int range would not
            // come back intact.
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
          _statement.h();
        }
      }
    }, $completion);
  }

  @Override
  public h_2 observe() {
    final String _sql = "SELECT * FROM parse_state WHERE id = 'singleton'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
    // The query re-runs whenever parse_state is written. It emits null until the singleton row
    // exists.
    return R2.e_2.k(__db, new String[] {"parse_state"}, new Callable<ParseStateEntity>() {
      @Override
      public ParseStateEntity call() throws Exception {
        final Cursor _cursor = b_2.y(__db, _statement);
        try {
          final int _cursorIndexOfId = n_2.t(_cursor, "id");
          final int _cursorIndexOfLastParsedTimestampMs = n_2.t(_cursor, "lastParsedTimestampMs");
          final int _cursorIndexOfLastParsedSmsId = n_2.t(_cursor, "lastParsedSmsId");
          final int _cursorIndexOfFirstEverSmsTimestampMs = n_2.t(_cursor, "firstEverSmsTimestampMs");
          final int _cursorIndexOfTotalSmsScanned = n_2.t(_cursor, "totalSmsScanned");
          final int _cursorIndexOfTotalMandatesFound = n_2.t(_cursor, "totalMandatesFound");
          final int _cursorIndexOfLastFullScanAt = n_2.t(_cursor, "lastFullScanAt");
          final ParseStateEntity _result;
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
          _cursor.close();
        }
      }

      // The query is reused for every emission, so it is only released once the callable is collected.
      @Override
      public void finalize() {
        _statement.h();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
