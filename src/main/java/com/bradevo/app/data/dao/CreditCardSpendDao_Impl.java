/*
 * Records credit-card spend rows in the Room table credit_card_spend and reads them back as raw
 * rows or as per-card aggregates. Inserts use INSERT OR IGNORE through one shared adapter, so a
 * row that collides on a key is skipped and does not replace the stored row. The aggregate query
 * is offered once as a suspend call and once as a Flow that reruns when the table changes. Both
 * versions bind the same cutoff time to two placeholders and map result columns by position.
 */
package com.bradevo.app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradevo.app.data.db.entity.CreditCardSpendEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class CreditCardSpendDao_Impl implements CreditCardSpendDao {
  /**
   * Shared database handle for every operation in this DAO.
   */
  private final RoomDatabase __db;

  /**
   * Reused by insert and insertAll. Its statement is compiled from createQuery and filled by bind
   * for each entity.
   */
  private final EntityInsertionAdapter<CreditCardSpendEntity> __insertionAdapterOfCreditCardSpendEntity;

  public CreditCardSpendDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCreditCardSpendEntity = new EntityInsertionAdapter<CreditCardSpendEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing conflicting row untouched and drops the new one. An ignored
        // insert reports -1 as its row id.
        return "INSERT OR IGNORE INTO `credit_card_spend` (`smsId`,`cardLast4`,`bankName`,`amountPaise`,`timestampMs`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CreditCardSpendEntity entity) {
        // smsId, cardLast4, amountPaise and timestampMs are bound directly. Only bankName can be
        // SQL NULL.
        statement.bindString(1, entity.getSmsId());
        statement.bindString(2, entity.getCardLast4());
        if (entity.getBankName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBankName());
        }
        statement.bindLong(4, entity.getAmountPaise());
        statement.bindLong(5, entity.getTimestampMs());
      }
    };
  }

  @Override
  public Object insert(final CreditCardSpendEntity row, final Continuation<? super Long> $completion
      ) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new rowid, or -1 when the row was ignored as a duplicate, so callers can
          // tell whether a spend was new.
          final Long _result = __insertionAdapterOfCreditCardSpendEntity.insertAndReturnId(row);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<CreditCardSpendEntity> rows,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Duplicates within the list or already stored are skipped one by one, while the rest
          // are still inserted in the same transaction.
          __insertionAdapterOfCreditCardSpendEntity.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object aggregateByCard(final long sinceMs,
      final Continuation<? super List<CreditCardAggregate>> $completion) {
    // Groups every spend by cardLast4. last_bank_name comes from the card's newest row and can be
    // NULL if that row had none. The CASE sums count only rows at or after sinceMs, while MIN and
    // MAX span all history. Example: spends of 5000 at t=100 and 2000 at t=300 with sinceMs=200
    // give total 2000, count 1, first_seen 100, last_seen 300. A card with no spend in the window
    // still appears, with zeros.
    final String _sql = "\n"
            + "        SELECT cardLast4 AS card_last4,\n"
            + "               (SELECT bankName FROM credit_card_spend s2\n"
            + "                  WHERE s2.cardLast4 = s.cardLast4\n"
            + "                  ORDER BY timestampMs DESC LIMIT 1) AS last_bank_name,\n"
            + "               COALESCE(SUM(CASE WHEN timestampMs >= ? THEN amountPaise ELSE 0 END), 0) AS total_last_6m_paise,\n"
            + "               COALESCE(SUM(CASE WHEN timestampMs >= ? THEN 1 ELSE 0 END), 0) AS spend_count_last_6m,\n"
            + "               MIN(timestampMs) AS first_seen_at,\n"
            + "               MAX(timestampMs) AS last_seen_at\n"
            + "        FROM credit_card_spend s\n"
            + "        GROUP BY cardLast4\n"
            + "        ORDER BY last_seen_at DESC\n"
            + "        ";
    // The two placeholders both take sinceMs, one for the amount sum and one for the count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sinceMs);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sinceMs);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CreditCardAggregate>>() {
      @Override
      @NonNull
      public List<CreditCardAggregate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are read by position 0 to 5, matching the order of the SELECT aliases.
          // Reordering the SELECT would shift every field.
          final List<CreditCardAggregate> _result = new ArrayList<CreditCardAggregate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CreditCardAggregate _item;
            final String _tmpCardLast4;
            _tmpCardLast4 = _cursor.getString(0);
            final String _tmpLastBankName;
            if (_cursor.isNull(1)) {
              _tmpLastBankName = null;
            } else {
              _tmpLastBankName = _cursor.getString(1);
            }
            final long _tmpTotalLast6mPaise;
            _tmpTotalLast6mPaise = _cursor.getLong(2);
            final int _tmpSpendCountLast6m;
            // The count is read as an int, while the paise total and timestamps stay long.
            _tmpSpendCountLast6m = _cursor.getInt(3);
            final long _tmpFirstSeenAt;
            _tmpFirstSeenAt = _cursor.getLong(4);
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(5);
            _item = new CreditCardAggregate(_tmpCardLast4,_tmpLastBankName,_tmpTotalLast6mPaise,_tmpSpendCountLast6m,_tmpFirstSeenAt,_tmpLastSeenAt);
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
  public Flow<List<CreditCardAggregate>> observeAggregateByCard(final long sinceMs) {
    final String _sql = "\n"
            + "        SELECT cardLast4 AS card_last4,\n"
            + "               (SELECT bankName FROM credit_card_spend s2\n"
            + "                  WHERE s2.cardLast4 = s.cardLast4\n"
            + "                  ORDER BY timestampMs DESC LIMIT 1) AS last_bank_name,\n"
            + "               COALESCE(SUM(CASE WHEN timestampMs >= ? THEN amountPaise ELSE 0 END), 0) AS total_last_6m_paise,\n"
            + "               COALESCE(SUM(CASE WHEN timestampMs >= ? THEN 1 ELSE 0 END), 0) AS spend_count_last_6m,\n"
            + "               MIN(timestampMs) AS first_seen_at,\n"
            + "               MAX(timestampMs) AS last_seen_at\n"
            + "        FROM credit_card_spend s\n"
            + "        GROUP BY cardLast4\n"
            + "        ORDER BY last_seen_at DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sinceMs);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sinceMs);
    // sinceMs is bound once when the flow is created, so the window does not slide with time. A
    // new flow is needed for a new cutoff. Emissions are triggered by changes to
    // credit_card_spend.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"credit_card_spend"}, new Callable<List<CreditCardAggregate>>() {
      @Override
      @NonNull
      public List<CreditCardAggregate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CreditCardAggregate> _result = new ArrayList<CreditCardAggregate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CreditCardAggregate _item;
            final String _tmpCardLast4;
            _tmpCardLast4 = _cursor.getString(0);
            final String _tmpLastBankName;
            if (_cursor.isNull(1)) {
              _tmpLastBankName = null;
            } else {
              _tmpLastBankName = _cursor.getString(1);
            }
            final long _tmpTotalLast6mPaise;
            _tmpTotalLast6mPaise = _cursor.getLong(2);
            final int _tmpSpendCountLast6m;
            _tmpSpendCountLast6m = _cursor.getInt(3);
            final long _tmpFirstSeenAt;
            _tmpFirstSeenAt = _cursor.getLong(4);
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(5);
            _item = new CreditCardAggregate(_tmpCardLast4,_tmpLastBankName,_tmpTotalLast6mPaise,_tmpSpendCountLast6m,_tmpFirstSeenAt,_tmpLastSeenAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is kept until finalization because every rerun of the flow reuses the same
      // bound query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object recent(
      final Continuation<? super List<CreditCardSpendEntity>> $completion) {
    // Caps the result at the 200 newest spends by timestampMs. Older rows are not returned.
    final String _sql = "SELECT * FROM credit_card_spend ORDER BY timestampMs DESC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CreditCardSpendEntity>>() {
      @Override
      @NonNull
      public List<CreditCardSpendEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSmsId = CursorUtil.getColumnIndexOrThrow(_cursor, "smsId");
          final int _cursorIndexOfCardLast4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName");
          final int _cursorIndexOfAmountPaise = CursorUtil.getColumnIndexOrThrow(_cursor, "amountPaise");
          final int _cursorIndexOfTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMs");
          final List<CreditCardSpendEntity> _result = new ArrayList<CreditCardSpendEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CreditCardSpendEntity _item;
            final String _tmpSmsId;
            _tmpSmsId = _cursor.getString(_cursorIndexOfSmsId);
            final String _tmpCardLast4;
            _tmpCardLast4 = _cursor.getString(_cursorIndexOfCardLast4);
            final String _tmpBankName;
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _tmpBankName = null;
            } else {
              _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
            }
            final long _tmpAmountPaise;
            _tmpAmountPaise = _cursor.getLong(_cursorIndexOfAmountPaise);
            final long _tmpTimestampMs;
            _tmpTimestampMs = _cursor.getLong(_cursorIndexOfTimestampMs);
            _item = new CreditCardSpendEntity(_tmpSmsId,_tmpCardLast4,_tmpBankName,_tmpAmountPaise,_tmpTimestampMs);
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

  /**
   * Returns an empty list because no type converters are needed for these columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
