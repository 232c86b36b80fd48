/*
 * Stores and reads expense transactions in the expense_txns table through Room. insertAll and
 * clearAll each run their SQL inside one explicit transaction through CoroutinesRoom.execute.
 * observeAll returns a Flow that re-queries the whole table, newest first, whenever Room reports a
 * change to expense_txns. The insertion adapter and the shared delete statement are built once in
 * the constructor and reused by every call.
 */
package app.sms;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradevo.app.expense.ExpenseDao;
import com.bradevo.app.expense.ExpenseTxnEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the expense_txns table, in the style of the other generated DAOs: insertAll skips
 * rows whose smsId is already stored, observeAll re-runs on every write to the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpenseDao_Impl implements ExpenseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExpenseTxnEntity> __insertionAdapterOfExpenseTxnEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public ExpenseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpenseTxnEntity = new EntityInsertionAdapter<ExpenseTxnEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE drops a conflicting row instead of aborting the statement, so one duplicate in
        // a batch does not undo the other inserts.
        return "INSERT OR IGNORE INTO `expense_txns` (`smsId`,`amountPaise`,`vendor`,`category`,`source`,`timestampMs`,`yearMonth`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ExpenseTxnEntity entity) {
        // Indices 1 to 7 follow the column list in createQuery, so reordering either side alone
        // would put values into the wrong columns.
        statement.bindString(1, entity.getSmsId());
        statement.bindLong(2, entity.getAmountPaise());
        // vendor is the only column bound as NULL when absent; observeAll reads it back with a
        // matching isNull check.
        if (entity.getVendor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVendor());
        }
        statement.bindString(4, entity.getCategory());
        statement.bindString(5, entity.getSource());
        statement.bindLong(6, entity.getTimestampMs());
        statement.bindString(7, entity.getYearMonth());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM expense_txns";
      }
    };
  }

  @Override
  public Object insertAll(final List<ExpenseTxnEntity> items, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable on Room's transaction path. The explicit begin and end then
    // wrap every row of items in one transaction: if any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the whole batch back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfExpenseTxnEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it returns to the shared pool even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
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
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<ExpenseTxnEntity>> observeAll() {
    // The query is acquired once per observeAll call and released only in the callable's finalize,
    // because the Flow may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM expense_txns ORDER BY timestampMs DESC", 0);
    // Listing expense_txns ties invalidation to that table, so writes by insertAll and clearAll
    // make the Flow emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"expense_txns"}, new Callable<List<ExpenseTxnEntity>>() {
      @Override
      public List<ExpenseTxnEntity> call() throws Exception {
        final Cursor c = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once per query, so the column order of SELECT * does not
          // matter. A missing column throws IllegalArgumentException.
          final int smsId = CursorUtil.getColumnIndexOrThrow(c, "smsId");
          final int amountPaise = CursorUtil.getColumnIndexOrThrow(c, "amountPaise");
          final int vendor = CursorUtil.getColumnIndexOrThrow(c, "vendor");
          final int category = CursorUtil.getColumnIndexOrThrow(c, "category");
          final int source = CursorUtil.getColumnIndexOrThrow(c, "source");
          final int timestampMs = CursorUtil.getColumnIndexOrThrow(c, "timestampMs");
          final int yearMonth = CursorUtil.getColumnIndexOrThrow(c, "yearMonth");
          // Sized from the row count; an empty table yields an empty list, not null.
          final List<ExpenseTxnEntity> result = new ArrayList<ExpenseTxnEntity>(c.getCount());
          while (c.moveToNext()) {
            result.add(new ExpenseTxnEntity(c.getString(smsId), c.getLong(amountPaise),
                c.isNull(vendor) ? null : c.getString(vendor), c.getString(category),
                c.getString(source), c.getLong(timestampMs), c.getString(yearMonth)));
          }
          return result;
        } finally {
          c.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
