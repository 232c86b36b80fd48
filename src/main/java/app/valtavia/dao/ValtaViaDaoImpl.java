/*
 * Implements the mandate DAO over the card_mandates table of a Room database. Reads hand a bound
 * RoomSQLiteQuery to a ValtaViaQueryCallable, writes hand the entity to a ValtaViaWriteCallable,
 * and CoroutinesRoom runs either one as a suspending call. Both write adapters share bindColumns,
 * so the INSERT and UPDATE column lists must keep the same 15 columns, in the same order as that
 * method's array. The observed query becomes a Flow that runs again whenever card_mandates
 * changes.
 */
package app.valtavia.dao;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import com.bradevo.app.valtavia.ValtaViaDao;
import com.bradevo.app.valtavia.ValtaViaEntity;
import com.bradevo.app.data.db.MandateDatabase_Impl;

import java.util.List;

/**
 * Each query method wraps its statement in a ValtaViaQueryCallable whose kind must fit the
 * result: 0 for a list, 1 or 2 for one row or null, 3 for the observed query.
 */
public final class ValtaViaDaoImpl implements ValtaViaDao {
    /**
     * Both callables reach the database through this field to open their cursors and transactions.
     */
    public final MandateDatabase_Impl database;
    public final EntityInsertionAdapter<ValtaViaEntity> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<ValtaViaEntity> updateAdapter;

    public ValtaViaDaoImpl(MandateDatabase_Impl database) {
        this.database = database;
        // Each adapter is built once per DAO and binds every entity it is given through
        // bindColumns.
        insertAdapter = new EntityInsertionAdapter<ValtaViaEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement, so the insert throws
                // instead of replacing or skipping the conflicting row.
                return "INSERT OR ABORT INTO `card_mandates` (`id`,`siId`,`cardLast4`,`bankName`,`merchantName`,`amountPaise`,`frequency`,`status`,`registeredAt`,`cancelledAt`,`lastDebitAt`,`debitCount`,`totalPaidPaise`,`firstSeenAt`,`lastSmsId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ValtaViaEntity entity) {
                bindColumns(statement, entity);
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<ValtaViaEntity>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `card_mandates` SET `id` = ?,`siId` = ?,`cardLast4` = ?,`bankName` = ?,`merchantName` = ?,`amountPaise` = ?,`frequency` = ?,`status` = ?,`registeredAt` = ?,`cancelledAt` = ?,`lastDebitAt` = ?,`debitCount` = ?,`totalPaidPaise` = ?,`firstSeenAt` = ?,`lastSmsId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ValtaViaEntity entity) {
                bindColumns(statement, entity);
                // Placeholder 16 is the WHERE id = ?, so the row is found by the entity's own id
                // and SET writes that same id back. An entity whose id is not in the table updates
                // nothing.
                statement.bindString(16, entity.getId());
            }
        };
    }

    /** Binds the 15 columns in table order, at positions 1 to 15. */
    static void bindColumns(SupportSQLiteStatement statement, ValtaViaEntity e) {
        // Array order is the binding order: index 0 goes to placeholder 1 and index 14 to
        // placeholder 15, matching both column lists.
        Object[] values = {e.getId(), e.getSiId(), e.getCardLast4(), e.getBankName(), e.getMerchantName(),
                e.getAmountPaise(), e.getFrequency(), e.getStatus(), e.getRegisteredAt(), e.getCancelledAt(),
                e.getLastDebitAt(), e.getDebitCount(), e.getTotalPaidPaise(), e.getFirstSeenAt(), e.getLastSmsId()};
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            // Null is checked first so that a null Long or String binds as SQL NULL. A value that
            // is neither a String nor a Number fails the cast below.
            if (v == null) {
                statement.bindNull(i + 1);
            } else if (v instanceof String) {
                statement.bindString(i + 1, (String) v);
            } else {
                // Integer and Long values both bind as 64-bit integers; a debitCount of 3, for
                // example, binds as 3L.
                statement.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    @Override
    public Object getAllMandates(Continuation<? super List<ValtaViaEntity>> continuation) {
        // The count passed with each query equals its number of ? placeholders: 0 here, 1 in
        // findBySiId, 2 in findByCardAndMerchant. There is no ORDER BY, so rows come back in
        // whatever order SQLite returns them.
        RoomSQLiteQuery allMandates = RoomSQLiteQuery.acquire("SELECT * FROM card_mandates", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        ValtaViaQueryCallable queryCallable = new ValtaViaQueryCallable(this, allMandates, 0);
        // false means the read runs outside a transaction.
        return CoroutinesRoom.execute(database, false, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Object findBySiId(String siId, Continuation<? super ValtaViaEntity> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM card_mandates WHERE siId = ? LIMIT 1", 1);
        // LIMIT 1 means that if several rows share this siId, only one comes back, in whatever
        // order SQLite returns them.
        statement.bindString(1, siId);
        CancellationSignal cancellationSignal = new CancellationSignal();
        ValtaViaQueryCallable queryCallable = new ValtaViaQueryCallable(this, statement, 1);
        return CoroutinesRoom.execute(database, false, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Object insert(ValtaViaEntity entity, Continuation<? super Long> continuation) {
        ValtaViaWriteCallable writeCallable = new ValtaViaWriteCallable(this, entity, 0);
        // true asks CoroutinesRoom to run the callable in a transaction. The callable also begins
        // its own transaction around the adapter call.
        return CoroutinesRoom.execute(database, true, writeCallable, continuation);
    }

    @Override
    public Object update(ValtaViaEntity entity, Continuation<? super Unit> continuation) {
        // Kind 1 makes the callable use the update adapter.
        ValtaViaWriteCallable writeCallable = new ValtaViaWriteCallable(this, entity, 1);
        return CoroutinesRoom.execute(database, true, writeCallable, continuation);
    }

    @Override
    public Object findByCardAndMerchant(String cardLast4, String merchantName, Continuation<? super ValtaViaEntity> continuation) {
        // The first mandate on the card whose merchant name matches case-insensitively, or null.
        // SQLite's UPPER folds only ASCII letters.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM card_mandates\n           WHERE cardLast4 = ?\n             AND merchantName IS NOT NULL\n             AND UPPER(merchantName) = UPPER(?)\n           LIMIT 1", 2);
        statement.bindString(1, cardLast4);
        statement.bindString(2, merchantName);
        CancellationSignal cancellationSignal = new CancellationSignal();
        ValtaViaQueryCallable queryCallable = new ValtaViaQueryCallable(this, statement, 2);
        return CoroutinesRoom.execute(database, false, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Flow observeActive() {
        // Each row sorts by its first non-null timestamp. A row with lastDebitAt null,
        // registeredAt 500 and firstSeenAt 100 sorts by 500, so it comes before a row whose
        // lastDebitAt is 300.
        RoomSQLiteQuery active = RoomSQLiteQuery.acquire("SELECT * FROM card_mandates WHERE status = 'ACTIVE' ORDER BY COALESCE(lastDebitAt, registeredAt, firstSeenAt) DESC", 0);
        ValtaViaQueryCallable queryCallable = new ValtaViaQueryCallable(this, active, 3);
        // Room runs the callable again each time card_mandates changes, reusing the same bound
        // query every time; false means no transaction.
        return CoroutinesRoom.createFlow(database, false, new String[] { "card_mandates" }, queryCallable);
    }
}
