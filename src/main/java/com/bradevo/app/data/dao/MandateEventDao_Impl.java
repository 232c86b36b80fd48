/*
 * Stores and reads rows of the mandate_events table through Room, with each suspend method running
 * its SQL via CoroutinesRoom.execute and observeByMandate returning a Flow that re-runs its query
 * when the table changes. The write methods insert, insertAll, deleteAll and markSynced each wrap
 * their statement in a database transaction, so a failure rolls back the whole call. The read
 * methods turn each cursor row into a MandateEventEntity column by column, except
 * getExecutionsSince, which builds the smaller ExecutionSlim. The syncedAt column links
 * getUnsynced and markSynced: rows with a null syncedAt are returned until markSynced stamps their
 * ids, after which they drop out of the next getUnsynced.
 */
package com.bradevo.app.data.dao;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bradevo.app.data.db.entity.MandateEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MandateEventDao_Impl implements MandateEventDao {
  // Shared by every method: it supplies the transactions, the compiled statements and the
  // executors that CoroutinesRoom runs the callables on.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert and insertAll, so the INSERT text is
  // compiled once per use rather than rebuilt per row.
  private final EntityInsertionAdapter<MandateEventEntity> __insertionAdapterOfMandateEventEntity;

  // Lends the same compiled DELETE to each deleteAll call; every acquire must be matched by a
  // release, or later callers cannot reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MandateEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMandateEventEntity = new EntityInsertionAdapter<MandateEventEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 lets SQLite choose
        // the key when id is the integer primary key. OR IGNORE skips a row that breaks a
        // constraint instead of throwing, and insertAndReturnId then gives -1 for that row.
        return "INSERT OR IGNORE INTO `mandate_events` (`id`,`mandateId`,`event`,`amountPaise`,`eventAt`,`smsId`,`rawSms`,`syncedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MandateEventEntity entity) {
        // Positions 1 to 8 follow the column list in the INSERT text. Reordering either one
        // without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getMandateId());
        statement.bindString(3, entity.getEvent());
        // amountPaise, rawSms and syncedAt are nullable, so a null field is bound as SQL NULL. The
        // other columns are bound directly from their getters.
        if (entity.getAmountPaise() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getAmountPaise());
        }
        statement.bindLong(5, entity.getEventAt());
        statement.bindString(6, entity.getSmsId());
        if (entity.getRawSms() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRawSms());
        }
        if (entity.getSyncedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSyncedAt());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in mandate_events is removed.
        final String _query = "DELETE FROM mandate_events";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MandateEventEntity event, final Continuation<? super Long> $completion) {
    // Returns the new row id, or -1 when OR IGNORE dropped the row, for example a duplicate under
    // a unique constraint. The true flag tells Room the call runs inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls back the insert.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMandateEventEntity.insertAndReturnId(event);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<MandateEventEntity> events,
      final Continuation<? super Unit> $completion) {
    // Inserts the whole list inside one transaction. Because of OR IGNORE, a conflicting row is
    // skipped on its own instead of aborting the batch. An empty list commits with nothing
    // written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMandateEventEntity.insert(events);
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
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the pool even when the delete or the commit throws.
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
  public Object findNearDuplicate(final String mandateId, final String event,
      final Long amountPaise, final long fromEventAt, final long toEventAt,
      final Continuation<? super MandateEventEntity> $completion) {
    // Finds one row with the same mandateId and event, an equal amount, and an eventAt inside the
    // inclusive window. For example, with fromEventAt 1000 and toEventAt 2000, rows at 1000 and
    // 2000 match but a row at 2001 does not. In SQL, amountPaise = NULL is never true, so the IS
    // NULL branch is what lets a null amount match a row whose amount is also null. LIMIT 1 has no
    // ORDER BY, so when several rows match, the query does not fix which one comes back.
    final String _sql = "\n"
            + "        SELECT * FROM mandate_events\n"
            + "        WHERE mandateId = ?\n"
            + "          AND event = ?\n"
            + "          AND (\n"
            + "            (amountPaise IS NULL AND ? IS NULL)\n"
            + "            OR amountPaise = ?\n"
            + "          )\n"
            + "          AND eventAt >= ?\n"
            + "          AND eventAt <= ?\n"
            + "        LIMIT 1\n"
            + "    ";
    // Six placeholders, bound in SQL order: mandateId, event, the amount twice, then the window
    // bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mandateId);
    _argIndex = 2;
    _statement.bindString(_argIndex, event);
    _argIndex = 3;
    // The amount fills both placeholder 3 (the IS NULL test) and placeholder 4 (the equality), so
    // both must get the same value. With amountPaise 500, the IS NULL test fails and amountPaise =
    // 500 decides the match.
    if (amountPaise == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, amountPaise);
    }
    _argIndex = 4;
    if (amountPaise == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, amountPaise);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, fromEventAt);
    _argIndex = 6;
    _statement.bindLong(_argIndex, toEventAt);
    // Handed to Room so the running query can be cancelled when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MandateEventEntity>() {
      @Override
      public MandateEventEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because the query uses SELECT *. A schema without one of
          // these columns makes the lookup throw instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMandateId = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateId");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfEventAt = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAt");
          final int _cursorIndexOfSmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "smsId");
          final int _cursorIndexOfRawSms = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSms");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          final MandateEventEntity _result;
          // When no row matches, moveToFirst returns false and the method returns null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMandateId;
            _tmpMandateId = _cursor.getString(_cursorIndexOfMandateId);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            final Long _tmpAmountPaise;
            // Checking isNull first keeps a stored NULL as a null Long. It does not rely on what
            // getLong returns for NULL, so null is not confused with zero.
            if (_cursor.isNull(_cursorIndexOfAmountPaise)) {
              _tmpAmountPaise = null;
            } else {
              _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            }
            final long _tmpEventAt;
            _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            final String _tmpSmsId;
            _tmpSmsId = _cursor.getString(_cursorIndexOfSmsId);
            final String _tmpRawSms;
            if (_cursor.isNull(_cursorIndexOfRawSms)) {
              _tmpRawSms = null;
            } else {
              _tmpRawSms = _cursor.getString(_cursorIndexOfRawSms);
            }
            final Long _tmpSyncedAt;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmpSyncedAt = null;
            } else {
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            _result = new MandateEventEntity(_tmpId,_tmpMandateId,_tmpEvent,_tmpAmountPaise,_tmpEventAt,_tmpSmsId,_tmpRawSms,_tmpSyncedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released. After release the statement
          // goes back to Room's pool and must not be touched again.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getExecutionsForMandate(final String mandateId,
      final Continuation<? super List<MandateEventEntity>> $completion) {
    // Returns only EXECUTED events for one mandate, oldest first. It gives an empty list when
    // there are none.
    final String _sql = "SELECT * FROM mandate_events WHERE mandateId = ? AND event = 'EXECUTED' ORDER BY eventAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mandateId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MandateEventEntity>>() {
      @Override
      public List<MandateEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMandateId = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateId");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfEventAt = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAt");
          final int _cursorIndexOfSmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "smsId");
          final int _cursorIndexOfRawSms = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSms");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          // getCount presizes the list to the number of rows the query returned.
          final List<MandateEventEntity> _result = new ArrayList<MandateEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MandateEventEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMandateId;
            _tmpMandateId = _cursor.getString(_cursorIndexOfMandateId);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            final Long _tmpAmountPaise;
            if (_cursor.isNull(_cursorIndexOfAmountPaise)) {
              _tmpAmountPaise = null;
            } else {
              _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            }
            final long _tmpEventAt;
            _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            final String _tmpSmsId;
            _tmpSmsId = _cursor.getString(_cursorIndexOfSmsId);
            final String _tmpRawSms;
            if (_cursor.isNull(_cursorIndexOfRawSms)) {
              _tmpRawSms = null;
            } else {
              _tmpRawSms = _cursor.getString(_cursorIndexOfRawSms);
            }
            final Long _tmpSyncedAt;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmpSyncedAt = null;
            } else {
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            _item = new MandateEventEntity(_tmpId,_tmpMandateId,_tmpEvent,_tmpAmountPaise,_tmpEventAt,_tmpSmsId,_tmpRawSms,_tmpSyncedAt);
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
  public Object getExecutionsSince(final long since,
      final Continuation<? super List<ExecutionSlim>> $completion) {
    // The lower bound is inclusive: with since 5000, an execution at 5000 is included. Only
    // eventAt and amountPaise are selected, and rows without an amount are filtered out in SQL.
    final String _sql = "\n"
            + "        SELECT eventAt, amountPaise\n"
            + "        FROM mandate_events\n"
            + "        WHERE event = 'EXECUTED' AND amountPaise IS NOT NULL AND eventAt >= ?\n"
            + "        ORDER BY eventAt ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ExecutionSlim>>() {
      @Override
      public List<ExecutionSlim> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ExecutionSlim> _result = new ArrayList<ExecutionSlim>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExecutionSlim _item;
            final long _tmpEventAt;
            // Columns are read by position, 0 for eventAt and 1 for amountPaise, matching the
            // SELECT list. Reordering the SELECT means changing these indexes too.
            _tmpEventAt = _cursor.getLong(0);
            final Long _tmpAmountPaise;
            // The WHERE clause already excludes NULL amounts, so this branch is not taken for rows
            // this query returns.
            if (_cursor.isNull(1)) {
              _tmpAmountPaise = null;
            } else {
              _tmpAmountPaise = _cursor.getLong(1);
            }
            _item = new ExecutionSlim(_tmpEventAt,_tmpAmountPaise);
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
  public Flow observeByMandate(final String mandateId) {
    // Returns every event for the mandate, not only EXECUTED ones, ordered by eventAt ascending.
    final String _sql = "SELECT * FROM mandate_events WHERE mandateId = ? ORDER BY eventAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mandateId);
    // Room re-runs this callable and emits a fresh list each time the listed table mandate_events
    // is invalidated by a write. The first emission happens when the Flow is collected.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"mandate_events"}, new Callable<List<MandateEventEntity>>() {
      @Override
      public List<MandateEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMandateId = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateId");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfEventAt = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAt");
          final int _cursorIndexOfSmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "smsId");
          final int _cursorIndexOfRawSms = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSms");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          final List<MandateEventEntity> _result = new ArrayList<MandateEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MandateEventEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMandateId;
            _tmpMandateId = _cursor.getString(_cursorIndexOfMandateId);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            final Long _tmpAmountPaise;
            if (_cursor.isNull(_cursorIndexOfAmountPaise)) {
              _tmpAmountPaise = null;
            } else {
              _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            }
            final long _tmpEventAt;
            _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            final String _tmpSmsId;
            _tmpSmsId = _cursor.getString(_cursorIndexOfSmsId);
            final String _tmpRawSms;
            if (_cursor.isNull(_cursorIndexOfRawSms)) {
              _tmpRawSms = null;
            } else {
              _tmpRawSms = _cursor.getString(_cursorIndexOfRawSms);
            }
            final Long _tmpSyncedAt;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmpSyncedAt = null;
            } else {
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            _item = new MandateEventEntity(_tmpId,_tmpMandateId,_tmpEvent,_tmpAmountPaise,_tmpEventAt,_tmpSmsId,_tmpRawSms,_tmpSyncedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each emission. The statement stays bound for later
          // re-runs, so it is not released here.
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

  @Override
  public Object getUnsynced(final Continuation<? super List<MandateEventEntity>> $completion) {
    // Returns every row not yet stamped by markSynced, in no guaranteed order because the query
    // has no ORDER BY.
    final String _sql = "SELECT * FROM mandate_events WHERE syncedAt IS NULL";
    // Takes no arguments, so zero placeholders are requested.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MandateEventEntity>>() {
      @Override
      public List<MandateEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMandateId = CursorUtil.getColumnIndexOrThrow(_cursor, "mandateId");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfEventAt = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAt");
          final int _cursorIndexOfSmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "smsId");
          final int _cursorIndexOfRawSms = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSms");
          final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAt");
          final List<MandateEventEntity> _result = new ArrayList<MandateEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MandateEventEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMandateId;
            _tmpMandateId = _cursor.getString(_cursorIndexOfMandateId);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            final Long _tmpAmountPaise;
            if (_cursor.isNull(_cursorIndexOfAmountPaise)) {
              _tmpAmountPaise = null;
            } else {
              _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            }
            final long _tmpEventAt;
            _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            final String _tmpSmsId;
            _tmpSmsId = _cursor.getString(_cursorIndexOfSmsId);
            final String _tmpRawSms;
            if (_cursor.isNull(_cursorIndexOfRawSms)) {
              _tmpRawSms = null;
            } else {
              _tmpRawSms = _cursor.getString(_cursorIndexOfRawSms);
            }
            final Long _tmpSyncedAt;
            if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
              _tmpSyncedAt = null;
            } else {
              _tmpSyncedAt = _cursor.getLong(_cursorIndexOfSyncedAt);
            }
            _item = new MandateEventEntity(_tmpId,_tmpMandateId,_tmpEvent,_tmpAmountPaise,_tmpEventAt,_tmpSmsId,_tmpRawSms,_tmpSyncedAt);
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
  public Object markSynced(final List<Long> ids, final long ts,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The SQL is built at call time because the IN list needs one placeholder per id. For
        // example, ids [7, 9] with ts 100 give UPDATE mandate_events SET syncedAt = ? WHERE id IN
        // (?,?), bound as 100, 7 and 9.
        _stringBuilder.append("UPDATE mandate_events SET syncedAt = ? WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh on each call and is not pooled, since its text depends
        // on how many ids there are.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // ts goes into placeholder 1 and the ids start at 2, matching the order of ? in the SQL
        // text.
        _stmt.bindLong(_argIndex, ts);
        _argIndex = 2;
        for (long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // All rows are updated by one statement inside one transaction, so either every listed id
        // gets the timestamp or, on failure, none does.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list: every column here binds directly as a string or a long, so this DAO
  // needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
