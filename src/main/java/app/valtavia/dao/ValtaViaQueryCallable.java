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
    public final ValtaViaDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public ValtaViaQueryCallable(ValtaViaDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        statement = query;
    }

    @Override
    public Object call() {
        // Kinds 0, 1 and 2 release the statement after one run. Any other kind leaves it open so
        // the same query can run again, and only kind 3 releases it later, in finalize.
        switch (kind) {
            case 0: {
                // The finally block closes the cursor and releases the statement even if mapping
                // throws, so a kind 0 callable can run only once.
                Cursor c = DBUtil.query(dao.database, statement, false, null);
                try {
                    // Indexes are looked up by name once per query, so the mapping does not depend
                    // on the column order that SELECT * returns.
                    int id = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int siId = CursorUtil.getColumnIndexOrThrow(c, "siId");
                    int cardLast4 = CursorUtil.getColumnIndexOrThrow(c, "cardLast4");
                    int bankName = CursorUtil.getColumnIndexOrThrow(c, "bankName");
                    int merchantName = CursorUtil.getColumnIndexOrThrow(c, "merchantName");
                    int amountPaise = CursorUtil.getColumnIndexOrThrow(c, "amountPaise");
                    int frequency = CursorUtil.getColumnIndexOrThrow(c, "frequency");
                    int status = CursorUtil.getColumnIndexOrThrow(c, "status");
                    int registeredAt = CursorUtil.getColumnIndexOrThrow(c, "registeredAt");
                    int cancelledAt = CursorUtil.getColumnIndexOrThrow(c, "cancelledAt");
                    int lastDebitAt = CursorUtil.getColumnIndexOrThrow(c, "lastDebitAt");
                    int debitCount_l = CursorUtil.getColumnIndexOrThrow(c, "debitCount");
                    int totalPaidPaise = CursorUtil.getColumnIndexOrThrow(c, "totalPaidPaise");
                    int firstSeenAt_l = CursorUtil.getColumnIndexOrThrow(c, "firstSeenAt");
                    int lastSmsId_l = CursorUtil.getColumnIndexOrThrow(c, "lastSmsId");
                    // Sized to the row count. With no rows the result is an empty list, never
                    // null.
                    ArrayList itemList = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        // id and status are read without a null check, so they are taken to be
                        // non-null columns.
                        String item = c.getString(id);
                        String item2;
                        String string = c.isNull(siId) ? null : c.getString(siId);
                        String string_2 = c.isNull(cardLast4) ? null : c.getString(cardLast4);
                        String string_3 = c.isNull(bankName) ? null : c.getString(bankName);
                        String string_4 = c.isNull(merchantName) ? null : c.getString(merchantName);
                        // Nullable number columns go through isNull, so a SQL NULL becomes a null
                        // Long rather than 0.
                        Long l = c.isNull(amountPaise) ? null : Long.valueOf(c.getLong(amountPaise));
                        String string_5 = c.isNull(frequency) ? null : c.getString(frequency);
                        String string_6 = c.getString(status);
                        Long l2 = c.isNull(registeredAt) ? null : Long.valueOf(c.getLong(registeredAt));
                        Long l3 = c.isNull(cancelledAt) ? null : Long.valueOf(c.getLong(cancelledAt));
                        Long l4 = c.isNull(lastDebitAt) ? null : Long.valueOf(c.getLong(lastDebitAt));
                        // debitCount, totalPaidPaise and firstSeenAt are read as primitives with
                        // no null check.
                        int i = c.getInt(debitCount_l);
                        long totalPaidPaise_l = c.getLong(totalPaidPaise);
                        long firstSeenAt = c.getLong(firstSeenAt_l);
                        if (c.isNull(lastSmsId_l)) {
                            item2 = null;
                        } else {
                            item2 = c.getString(lastSmsId_l);
                        }
                        // Argument order must match the ValtaViaEntity constructor. Shifting
                        // one column silently swaps values of the same type, such as the three
                        // nullable Long timestamps.
                        itemList.add(new ValtaViaEntity(item, string, string_2, string_3, string_4, l, string_5, string_6, l2, l3, l4, i, totalPaidPaise_l, firstSeenAt, item2));
                    }
                    return itemList;
                } finally {
                    c.close();
                    // The statement is released here, so it cannot be reused after this call.
                    statement.release();
                }
            }
            case 1: {
                Cursor c = DBUtil.query(dao.database, statement, false, null);
                try {
                    int id = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int siId = CursorUtil.getColumnIndexOrThrow(c, "siId");
                    int cardLast4 = CursorUtil.getColumnIndexOrThrow(c, "cardLast4");
                    int bankName = CursorUtil.getColumnIndexOrThrow(c, "bankName");
                    int merchantName = CursorUtil.getColumnIndexOrThrow(c, "merchantName");
                    int amountPaise = CursorUtil.getColumnIndexOrThrow(c, "amountPaise");
                    int frequency = CursorUtil.getColumnIndexOrThrow(c, "frequency");
                    int status = CursorUtil.getColumnIndexOrThrow(c, "status");
                    int registeredAt = CursorUtil.getColumnIndexOrThrow(c, "registeredAt");
                    int cancelledAt = CursorUtil.getColumnIndexOrThrow(c, "cancelledAt");
                    int lastDebitAt = CursorUtil.getColumnIndexOrThrow(c, "lastDebitAt");
                    int debitCount_l = CursorUtil.getColumnIndexOrThrow(c, "debitCount");
                    int totalPaidPaise = CursorUtil.getColumnIndexOrThrow(c, "totalPaidPaise");
                    int firstSeenAt_l = CursorUtil.getColumnIndexOrThrow(c, "firstSeenAt");
                    int lastSmsId_l = CursorUtil.getColumnIndexOrThrow(c, "lastSmsId");
                    ValtaViaEntity result = null;
                    // Only the first row is mapped, and with no row the result is null. Kinds 1
                    // and 2 map rows the same way and differ only in the query passed in.
                    if (c.moveToFirst()) {
                        String item = c.getString(id);
                        String item2;
                        String string = c.isNull(siId) ? null : c.getString(siId);
                        String string_2 = c.isNull(cardLast4) ? null : c.getString(cardLast4);
                        String string_3 = c.isNull(bankName) ? null : c.getString(bankName);
                        String string_4 = c.isNull(merchantName) ? null : c.getString(merchantName);
                        Long l = c.isNull(amountPaise) ? null : Long.valueOf(c.getLong(amountPaise));
                        String string_5 = c.isNull(frequency) ? null : c.getString(frequency);
                        String string_6 = c.getString(status);
                        Long l2 = c.isNull(registeredAt) ? null : Long.valueOf(c.getLong(registeredAt));
                        Long l3 = c.isNull(cancelledAt) ? null : Long.valueOf(c.getLong(cancelledAt));
                        Long l4 = c.isNull(lastDebitAt) ? null : Long.valueOf(c.getLong(lastDebitAt));
                        int i = c.getInt(debitCount_l);
                        long totalPaidPaise_l = c.getLong(totalPaidPaise);
                        long firstSeenAt = c.getLong(firstSeenAt_l);
                        if (c.isNull(lastSmsId_l)) {
                            item2 = null;
                        } else {
                            item2 = c.getString(lastSmsId_l);
                        }
                        result = new ValtaViaEntity(item, string, string_2, string_3, string_4, l, string_5, string_6, l2, l3, l4, i, totalPaidPaise_l, firstSeenAt, item2);
                    }
                    return result;
                } finally {
                    c.close();
                    statement.release();
                }
            }
            case 2: {
                Cursor c = DBUtil.query(dao.database, statement, false, null);
                try {
                    int id = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int siId = CursorUtil.getColumnIndexOrThrow(c, "siId");
                    int cardLast4 = CursorUtil.getColumnIndexOrThrow(c, "cardLast4");
                    int bankName = CursorUtil.getColumnIndexOrThrow(c, "bankName");
                    int merchantName = CursorUtil.getColumnIndexOrThrow(c, "merchantName");
                    int amountPaise = CursorUtil.getColumnIndexOrThrow(c, "amountPaise");
                    int frequency = CursorUtil.getColumnIndexOrThrow(c, "frequency");
                    int status = CursorUtil.getColumnIndexOrThrow(c, "status");
                    int registeredAt = CursorUtil.getColumnIndexOrThrow(c, "registeredAt");
                    int cancelledAt = CursorUtil.getColumnIndexOrThrow(c, "cancelledAt");
                    int lastDebitAt = CursorUtil.getColumnIndexOrThrow(c, "lastDebitAt");
                    int debitCount_l = CursorUtil.getColumnIndexOrThrow(c, "debitCount");
                    int totalPaidPaise = CursorUtil.getColumnIndexOrThrow(c, "totalPaidPaise");
                    int firstSeenAt_l = CursorUtil.getColumnIndexOrThrow(c, "firstSeenAt");
                    int lastSmsId_l = CursorUtil.getColumnIndexOrThrow(c, "lastSmsId");
                    ValtaViaEntity result = null;
                    if (c.moveToFirst()) {
                        String item = c.getString(id);
                        String item2;
                        String string = c.isNull(siId) ? null : c.getString(siId);
                        String string_2 = c.isNull(cardLast4) ? null : c.getString(cardLast4);
                        String string_3 = c.isNull(bankName) ? null : c.getString(bankName);
                        String string_4 = c.isNull(merchantName) ? null : c.getString(merchantName);
                        Long l = c.isNull(amountPaise) ? null : Long.valueOf(c.getLong(amountPaise));
                        String string_5 = c.isNull(frequency) ? null : c.getString(frequency);
                        String string_6 = c.getString(status);
                        Long l2 = c.isNull(registeredAt) ? null : Long.valueOf(c.getLong(registeredAt));
                        Long l3 = c.isNull(cancelledAt) ? null : Long.valueOf(c.getLong(cancelledAt));
                        Long l4 = c.isNull(lastDebitAt) ? null : Long.valueOf(c.getLong(lastDebitAt));
                        int i = c.getInt(debitCount_l);
                        long totalPaidPaise_l = c.getLong(totalPaidPaise);
                        long firstSeenAt = c.getLong(firstSeenAt_l);
                        if (c.isNull(lastSmsId_l)) {
                            item2 = null;
                        } else {
                            item2 = c.getString(lastSmsId_l);
                        }
                        result = new ValtaViaEntity(item, string, string_2, string_3, string_4, l, string_5, string_6, l2, l3, l4, i, totalPaidPaise_l, firstSeenAt, item2);
                    }
                    return result;
                } finally {
                    c.close();
                    statement.release();
                }
            }
            // Reached for kind 3 and any kind above 2. The statement stays bound, so the same
            // query can be run on every call.
            default: {
                Cursor c = DBUtil.query(dao.database, statement, false, null);
                try {
                    int id = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int siId = CursorUtil.getColumnIndexOrThrow(c, "siId");
                    int cardLast4 = CursorUtil.getColumnIndexOrThrow(c, "cardLast4");
                    int bankName = CursorUtil.getColumnIndexOrThrow(c, "bankName");
                    int merchantName = CursorUtil.getColumnIndexOrThrow(c, "merchantName");
                    int amountPaise = CursorUtil.getColumnIndexOrThrow(c, "amountPaise");
                    int frequency = CursorUtil.getColumnIndexOrThrow(c, "frequency");
                    int status = CursorUtil.getColumnIndexOrThrow(c, "status");
                    int registeredAt = CursorUtil.getColumnIndexOrThrow(c, "registeredAt");
                    int cancelledAt = CursorUtil.getColumnIndexOrThrow(c, "cancelledAt");
                    int lastDebitAt = CursorUtil.getColumnIndexOrThrow(c, "lastDebitAt");
                    int debitCount_l = CursorUtil.getColumnIndexOrThrow(c, "debitCount");
                    int totalPaidPaise = CursorUtil.getColumnIndexOrThrow(c, "totalPaidPaise");
                    int firstSeenAt_l = CursorUtil.getColumnIndexOrThrow(c, "firstSeenAt");
                    int lastSmsId_l = CursorUtil.getColumnIndexOrThrow(c, "lastSmsId");
                    ArrayList itemList = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        String item = c.getString(id);
                        String item2;
                        String string = c.isNull(siId) ? null : c.getString(siId);
                        String string_2 = c.isNull(cardLast4) ? null : c.getString(cardLast4);
                        String string_3 = c.isNull(bankName) ? null : c.getString(bankName);
                        String string_4 = c.isNull(merchantName) ? null : c.getString(merchantName);
                        Long l = c.isNull(amountPaise) ? null : Long.valueOf(c.getLong(amountPaise));
                        String string_5 = c.isNull(frequency) ? null : c.getString(frequency);
                        String string_6 = c.getString(status);
                        Long l2 = c.isNull(registeredAt) ? null : Long.valueOf(c.getLong(registeredAt));
                        Long l3 = c.isNull(cancelledAt) ? null : Long.valueOf(c.getLong(cancelledAt));
                        Long l4 = c.isNull(lastDebitAt) ? null : Long.valueOf(c.getLong(lastDebitAt));
                        int i = c.getInt(debitCount_l);
                        long totalPaidPaise_l = c.getLong(totalPaidPaise);
                        long firstSeenAt = c.getLong(firstSeenAt_l);
                        if (c.isNull(lastSmsId_l)) {
                            item2 = null;
                        } else {
                            item2 = c.getString(lastSmsId_l);
                        }
                        itemList.add(new ValtaViaEntity(item, string, string_2, string_3, string_4, l, string_5, string_6, l2, l3, l4, i, totalPaidPaise_l, firstSeenAt, item2));
                    }
                    return itemList;
                } finally {
                    // Only the cursor is closed here. The statement stays open for the next run.
                    c.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 3 releases its statement here. Kinds 0 to 2 already released it in call and
        // only run Object.finalize.
        switch (kind) {
            case 3: {
                // The observed query is reused for every emission, so it is released only here.
                statement.release();
                return;
            }
            default: {
                super.finalize();
                return;
            }
        }
    }
}
