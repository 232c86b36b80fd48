/*
 * Turns one bound Room query on card_mandates into entities. call opens a cursor on the dao's
 * database, finds each of the 15 columns by name and builds one ValtaViaEntity per row. It returns
 * a list for the observed query and for getAllMandates, and the first row or null for the two
 * lookups. A one-shot callable must be called at most once, because after its first call the
 * statement has gone back to Room's pool. The observed callable keeps its statement across calls
 * until finalize.
 */
package app.valtavia.dao;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.bradevo.app.valtavia.ValtaViaEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one card_mandates query and maps each row to a ValtaViaEntity. The kind sets the result
 * shape and when the bound statement is released, so each kind must be paired with the matching
 * query in ValtaViaDaoImpl.
 */
public final class ValtaViaQueryCallable implements Callable {
    // 0: all rows, 1 and 2: first matching row, 3: observed rows
    public final int kind;
    /**
     * Supplies the database the cursor is opened on.
     */
    public final ValtaViaDaoImpl dao;
    /**
     * Owned by this callable from construction: released in call for kinds 0 to 2 and in finalize
     * for kind 3.
     */
    public final RoomSQLiteQuery statement;

    /**
     * The query must already have all its placeholders bound, since call never binds anything.
     */
    public ValtaViaQueryCallable(ValtaViaDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        statement = query;
    }

    @Override
    public Object call() {
        // Any kind outside 0 to 2 takes the default branch, which behaves as kind 3.
        switch (kind) {
            case 0: {
                // maybeCopy false keeps the live cursor rather than a copy, and no cancellation
                // signal is passed to the query itself.
                Cursor c = DBUtil.query(dao.database, statement, false, null);
                try {
                    // Columns are looked up by name, so SELECT * may return them in any order. A
                    // column missing from the result throws before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int siIdColumn = CursorUtil.getColumnIndexOrThrow(c, "siId");
                    int cardLast4Column = CursorUtil.getColumnIndexOrThrow(c, "cardLast4");
                    int bankNameColumn = CursorUtil.getColumnIndexOrThrow(c, "bankName");
                    int merchantNameColumn = CursorUtil.getColumnIndexOrThrow(c, "merchantName");
                    int amountPaiseColumn = CursorUtil.getColumnIndexOrThrow(c, "amountPaise");
                    int frequencyColumn = CursorUtil.getColumnIndexOrThrow(c, "frequency");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(c, "status");
                    int registeredAtColumn = CursorUtil.getColumnIndexOrThrow(c, "registeredAt");
                    int cancelledAtColumn = CursorUtil.getColumnIndexOrThrow(c, "cancelledAt");
                    int lastDebitAtColumn = CursorUtil.getColumnIndexOrThrow(c, "lastDebitAt");
                    int debitCountColumn = CursorUtil.getColumnIndexOrThrow(c, "debitCount");
                    int totalPaidPaiseColumn = CursorUtil.getColumnIndexOrThrow(c, "totalPaidPaise");
                    int firstSeenAtColumn = CursorUtil.getColumnIndexOrThrow(c, "firstSeenAt");
                    int lastSmsIdColumn = CursorUtil.getColumnIndexOrThrow(c, "lastSmsId");
                    // The list is sized from the cursor's row count. With no rows the result is an
                    // empty list, never null.
                    ArrayList mandates = new ArrayList(c.getCount());
                    // A new cursor sits before the first row, so the first moveToNext lands on row
                    // one and the loop ends after the last row.
                    while (c.moveToNext()) {
                        // id and status are read without a null check, and debitCount,
                        // totalPaidPaise and firstSeenAt are read into primitives. What Cursor
                        // returns for a NULL in those columns is implementation-defined.
                        String id = c.getString(idColumn);
                        String lastSmsId;
                        String siId = c.isNull(siIdColumn) ? null : c.getString(siIdColumn);
                        String cardLast4 = c.isNull(cardLast4Column) ? null : c.getString(cardLast4Column);
                        String bankName = c.isNull(bankNameColumn) ? null : c.getString(bankNameColumn);
                        String merchantName = c.isNull(merchantNameColumn) ? null : c.getString(merchantNameColumn);
                        // Nullable columns go through isNull first so that SQL NULL stays null in
                        // the entity; a NULL amountPaise gives a null Long, not 0L.
                        Long amountPaise = c.isNull(amountPaiseColumn) ? null : Long.valueOf(c.getLong(amountPaiseColumn));
                        String frequency = c.isNull(frequencyColumn) ? null : c.getString(frequencyColumn);
                        String status = c.getString(statusColumn);
                        Long registeredAt = c.isNull(registeredAtColumn) ? null : Long.valueOf(c.getLong(registeredAtColumn));
                        Long cancelledAt = c.isNull(cancelledAtColumn) ? null : Long.valueOf(c.getLong(cancelledAtColumn));
                        Long lastDebitAt = c.isNull(lastDebitAtColumn) ? null : Long.valueOf(c.getLong(lastDebitAtColumn));
                        int debitCount = c.getInt(debitCountColumn);
                        long totalPaidPaise = c.getLong(totalPaidPaiseColumn);
                        long firstSeenAt = c.getLong(firstSeenAtColumn);
                        // Same null mapping as the ternaries above, written as an if.
                        if (c.isNull(lastSmsIdColumn)) {
                            lastSmsId = null;
                        } else {
                            lastSmsId = c.getString(lastSmsIdColumn);
                        }
                        // Argument order must match the ValtaViaEntity constructor. Shifting
                        // one column silently swaps values of the same type, such as the three
                        // nullable Long timestamps.
                        mandates.add(new ValtaViaEntity(id, siId, cardLast4, bankName, merchantName, amountPaise, frequency, status, registeredAt, cancelledAt, lastDebitAt, debitCount, totalPaidPaise, firstSeenAt, lastSmsId));
                    }
                    // The finally block closes the cursor and releases the statement after this
                    // value is computed.
                    return mandates;
                } finally {
                    // Close comes before release, so the cursor is finished before the statement
                    // goes back to Room's pool.
                    c.close();
                    // Runs on every exit, including an exception from a column lookup, so a failed
                    // read still gives back the statement.
                    statement.release();
                }
            }
            // Paired with findBySiId, whose LIMIT 1 already caps the cursor at one row.
            case 1: {
                Cursor c = DBUtil.query(dao.database, statement, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int siIdColumn = CursorUtil.getColumnIndexOrThrow(c, "siId");
                    int cardLast4Column = CursorUtil.getColumnIndexOrThrow(c, "cardLast4");
                    int bankNameColumn = CursorUtil.getColumnIndexOrThrow(c, "bankName");
                    int merchantNameColumn = CursorUtil.getColumnIndexOrThrow(c, "merchantName");
                    int amountPaiseColumn = CursorUtil.getColumnIndexOrThrow(c, "amountPaise");
                    int frequencyColumn = CursorUtil.getColumnIndexOrThrow(c, "frequency");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(c, "status");
                    int registeredAtColumn = CursorUtil.getColumnIndexOrThrow(c, "registeredAt");
                    int cancelledAtColumn = CursorUtil.getColumnIndexOrThrow(c, "cancelledAt");
                    int lastDebitAtColumn = CursorUtil.getColumnIndexOrThrow(c, "lastDebitAt");
                    int debitCountColumn = CursorUtil.getColumnIndexOrThrow(c, "debitCount");
                    int totalPaidPaiseColumn = CursorUtil.getColumnIndexOrThrow(c, "totalPaidPaise");
                    int firstSeenAtColumn = CursorUtil.getColumnIndexOrThrow(c, "firstSeenAt");
                    int lastSmsIdColumn = CursorUtil.getColumnIndexOrThrow(c, "lastSmsId");
                    // Stays null when the cursor is empty, which is how a missing mandate reaches
                    // the caller.
                    ValtaViaEntity result = null;
                    // Only the first row is read; any further rows are ignored.
                    if (c.moveToFirst()) {
                        String id = c.getString(idColumn);
                        String lastSmsId;
                        String siId = c.isNull(siIdColumn) ? null : c.getString(siIdColumn);
                        String cardLast4 = c.isNull(cardLast4Column) ? null : c.getString(cardLast4Column);
                        String bankName = c.isNull(bankNameColumn) ? null : c.getString(bankNameColumn);
                        String merchantName = c.isNull(merchantNameColumn) ? null : c.getString(merchantNameColumn);
                        Long amountPaise = c.isNull(amountPaiseColumn) ? null : Long.valueOf(c.getLong(amountPaiseColumn));
                        String frequency = c.isNull(frequencyColumn) ? null : c.getString(frequencyColumn);
                        String status = c.getString(statusColumn);
                        Long registeredAt = c.isNull(registeredAtColumn) ? null : Long.valueOf(c.getLong(registeredAtColumn));
                        Long cancelledAt = c.isNull(cancelledAtColumn) ? null : Long.valueOf(c.getLong(cancelledAtColumn));
                        Long lastDebitAt = c.isNull(lastDebitAtColumn) ? null : Long.valueOf(c.getLong(lastDebitAtColumn));
                        int debitCount = c.getInt(debitCountColumn);
                        long totalPaidPaise = c.getLong(totalPaidPaiseColumn);
                        long firstSeenAt = c.getLong(firstSeenAtColumn);
                        if (c.isNull(lastSmsIdColumn)) {
                            lastSmsId = null;
                        } else {
                            lastSmsId = c.getString(lastSmsIdColumn);
                        }
                        result = new ValtaViaEntity(id, siId, cardLast4, bankName, merchantName, amountPaise, frequency, status, registeredAt, cancelledAt, lastDebitAt, debitCount, totalPaidPaise, firstSeenAt, lastSmsId);
                    }
                    // For example, a siId that no row has gives an empty cursor, moveToFirst
                    // returns false, and null is returned.
                    return result;
                } finally {
                    c.close();
                    statement.release();
                }
            }
            // Paired with findByCardAndMerchant. The body matches kind 1 exactly, so both
            // single-row lookups map rows the same way.
            case 2: {
                Cursor c = DBUtil.query(dao.database, statement, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int siIdColumn = CursorUtil.getColumnIndexOrThrow(c, "siId");
                    int cardLast4Column = CursorUtil.getColumnIndexOrThrow(c, "cardLast4");
                    int bankNameColumn = CursorUtil.getColumnIndexOrThrow(c, "bankName");
                    int merchantNameColumn = CursorUtil.getColumnIndexOrThrow(c, "merchantName");
                    int amountPaiseColumn = CursorUtil.getColumnIndexOrThrow(c, "amountPaise");
                    int frequencyColumn = CursorUtil.getColumnIndexOrThrow(c, "frequency");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(c, "status");
                    int registeredAtColumn = CursorUtil.getColumnIndexOrThrow(c, "registeredAt");
                    int cancelledAtColumn = CursorUtil.getColumnIndexOrThrow(c, "cancelledAt");
                    int lastDebitAtColumn = CursorUtil.getColumnIndexOrThrow(c, "lastDebitAt");
                    int debitCountColumn = CursorUtil.getColumnIndexOrThrow(c, "debitCount");
                    int totalPaidPaiseColumn = CursorUtil.getColumnIndexOrThrow(c, "totalPaidPaise");
                    int firstSeenAtColumn = CursorUtil.getColumnIndexOrThrow(c, "firstSeenAt");
                    int lastSmsIdColumn = CursorUtil.getColumnIndexOrThrow(c, "lastSmsId");
                    ValtaViaEntity result = null;
                    // A stored row with cardLast4 '1234' and merchantName 'abc' matches a lookup
                    // of '1234' and 'ABC', because the query compares both names through UPPER,
                    // and that row is built here.
                    if (c.moveToFirst()) {
                        String id = c.getString(idColumn);
                        String lastSmsId;
                        String siId = c.isNull(siIdColumn) ? null : c.getString(siIdColumn);
                        String cardLast4 = c.isNull(cardLast4Column) ? null : c.getString(cardLast4Column);
                        String bankName = c.isNull(bankNameColumn) ? null : c.getString(bankNameColumn);
                        String merchantName = c.isNull(merchantNameColumn) ? null : c.getString(merchantNameColumn);
                        Long amountPaise = c.isNull(amountPaiseColumn) ? null : Long.valueOf(c.getLong(amountPaiseColumn));
                        String frequency = c.isNull(frequencyColumn) ? null : c.getString(frequencyColumn);
                        String status = c.getString(statusColumn);
                        Long registeredAt = c.isNull(registeredAtColumn) ? null : Long.valueOf(c.getLong(registeredAtColumn));
                        Long cancelledAt = c.isNull(cancelledAtColumn) ? null : Long.valueOf(c.getLong(cancelledAtColumn));
                        Long lastDebitAt = c.isNull(lastDebitAtColumn) ? null : Long.valueOf(c.getLong(lastDebitAtColumn));
                        int debitCount = c.getInt(debitCountColumn);
                        long totalPaidPaise = c.getLong(totalPaidPaiseColumn);
                        long firstSeenAt = c.getLong(firstSeenAtColumn);
                        if (c.isNull(lastSmsIdColumn)) {
                            lastSmsId = null;
                        } else {
                            lastSmsId = c.getString(lastSmsIdColumn);
                        }
                        result = new ValtaViaEntity(id, siId, cardLast4, bankName, merchantName, amountPaise, frequency, status, registeredAt, cancelledAt, lastDebitAt, debitCount, totalPaidPaise, firstSeenAt, lastSmsId);
                    }
                    return result;
                } finally {
                    c.close();
                    // Released as in kind 1, so this callable's statement must not be run again.
                    statement.release();
                }
            }
            // Reached by kind 3 from observeActive. Rows are added in cursor order, so the list
            // keeps that query's newest-first sort.
            default: {
                // Each emission of the observed Flow runs this branch again with the same bound
                // statement, so the statement has to outlive this call.
                Cursor c = DBUtil.query(dao.database, statement, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int siIdColumn = CursorUtil.getColumnIndexOrThrow(c, "siId");
                    int cardLast4Column = CursorUtil.getColumnIndexOrThrow(c, "cardLast4");
                    int bankNameColumn = CursorUtil.getColumnIndexOrThrow(c, "bankName");
                    int merchantNameColumn = CursorUtil.getColumnIndexOrThrow(c, "merchantName");
                    int amountPaiseColumn = CursorUtil.getColumnIndexOrThrow(c, "amountPaise");
                    int frequencyColumn = CursorUtil.getColumnIndexOrThrow(c, "frequency");
                    int statusColumn = CursorUtil.getColumnIndexOrThrow(c, "status");
                    int registeredAtColumn = CursorUtil.getColumnIndexOrThrow(c, "registeredAt");
                    int cancelledAtColumn = CursorUtil.getColumnIndexOrThrow(c, "cancelledAt");
                    int lastDebitAtColumn = CursorUtil.getColumnIndexOrThrow(c, "lastDebitAt");
                    int debitCountColumn = CursorUtil.getColumnIndexOrThrow(c, "debitCount");
                    int totalPaidPaiseColumn = CursorUtil.getColumnIndexOrThrow(c, "totalPaidPaise");
                    int firstSeenAtColumn = CursorUtil.getColumnIndexOrThrow(c, "firstSeenAt");
                    int lastSmsIdColumn = CursorUtil.getColumnIndexOrThrow(c, "lastSmsId");
                    ArrayList mandates = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        String id = c.getString(idColumn);
                        String lastSmsId;
                        String siId = c.isNull(siIdColumn) ? null : c.getString(siIdColumn);
                        String cardLast4 = c.isNull(cardLast4Column) ? null : c.getString(cardLast4Column);
                        String bankName = c.isNull(bankNameColumn) ? null : c.getString(bankNameColumn);
                        String merchantName = c.isNull(merchantNameColumn) ? null : c.getString(merchantNameColumn);
                        Long amountPaise = c.isNull(amountPaiseColumn) ? null : Long.valueOf(c.getLong(amountPaiseColumn));
                        String frequency = c.isNull(frequencyColumn) ? null : c.getString(frequencyColumn);
                        String status = c.getString(statusColumn);
                        Long registeredAt = c.isNull(registeredAtColumn) ? null : Long.valueOf(c.getLong(registeredAtColumn));
                        Long cancelledAt = c.isNull(cancelledAtColumn) ? null : Long.valueOf(c.getLong(cancelledAtColumn));
                        Long lastDebitAt = c.isNull(lastDebitAtColumn) ? null : Long.valueOf(c.getLong(lastDebitAtColumn));
                        int debitCount = c.getInt(debitCountColumn);
                        long totalPaidPaise = c.getLong(totalPaidPaiseColumn);
                        long firstSeenAt = c.getLong(firstSeenAtColumn);
                        if (c.isNull(lastSmsIdColumn)) {
                            lastSmsId = null;
                        } else {
                            lastSmsId = c.getString(lastSmsIdColumn);
                        }
                        mandates.add(new ValtaViaEntity(id, siId, cardLast4, bankName, merchantName, amountPaise, frequency, status, registeredAt, cancelledAt, lastDebitAt, debitCount, totalPaidPaise, firstSeenAt, lastSmsId));
                    }
                    // A new list is built on each run, so a later run never changes a list that an
                    // earlier emission returned.
                    return mandates;
                } finally {
                    // Only the cursor is closed; the statement stays acquired for the next run and
                    // is released in finalize.
                    c.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // The garbage collector calls this once the callable is unreachable, so for kind 3 the
        // statement is held until the callable itself is collected.
        switch (kind) {
            case 3: {
                // The observed query is reused for every emission, so it is released only here.
                statement.release();
                return;
            }
            default: {
                // Other kinds already released their statement in call, so only the superclass
                // finalize runs.
                super.finalize();
                return;
            }
        }
    }
}
