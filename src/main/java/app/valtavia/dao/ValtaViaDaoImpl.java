package app.valtavia.dao;

import android.os.CancellationSignal;

import androidx.room.A_2;

import adapter.EntityDeleteAdapter;

import analytics.AnalyticsKt;

import app.expense.FlowWrapper;
import app.sms.EntityInsertAdapter;
import app.sms.EntityUpdateAdapter;

import com.bradevo.app.valtavia.ValtaViaDao;
import com.bradevo.app.valtavia.ValtaViaEntity;
import com.bradevo.app.data.db.MandateDatabase_Impl;

import mandates.AllMandatesContinuation;

/**
 * Each query method wraps its statement in a ValtaViaQueryCallable whose kind must fit the
 * result: 0 for a list, 1 or 2 for one row or null, 3 for the observed query.
 */
public final class ValtaViaDaoImpl implements ValtaViaDao {
    public final MandateDatabase_Impl database;
    public final EntityInsertAdapter insertAdapter;
    public final EntityDeleteAdapter deleteAdapter;

    public ValtaViaDaoImpl(MandateDatabase_Impl card) {
        database = card;
        insertAdapter = new EntityInsertAdapter(card, 8);
        deleteAdapter = new EntityDeleteAdapter(card, 1);
        new EntityUpdateAdapter(card, 21);
    }

    @Override
    public Object getAllMandates(AllMandatesContinuation continuation) {
        // The count passed with each query equals its number of ? placeholders: 0 here, 1 in
        // findBySiId, 2 in updateStatus. There is no ORDER BY, so rows come back in whatever order
        // SQLite returns them.
        A_2 allMandates = A_2.a(0, "SELECT * FROM card_mandates");
        ValtaViaDaoImpl daoImpl = ValtaViaDaoImpl.this;
        CancellationSignal cancellationSignal = new CancellationSignal();
        ValtaViaQueryCallable queryCallable = new ValtaViaQueryCallable(daoImpl, allMandates, 0);
        return AnalyticsKt.execute(daoImpl.database, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Object findBySiId(String siId, LookupContinuation continuation) {
        // Returns null when no row matches. A null siId never matches, because siId = NULL is
        // never true in SQL.
        A_2 statement = A_2.a(1, "SELECT * FROM card_mandates WHERE siId = ? LIMIT 1");
        statement.m(1, siId);
        ValtaViaDaoImpl daoImpl = ValtaViaDaoImpl.this;
        CancellationSignal cancellationSignal = new CancellationSignal();
        ValtaViaQueryCallable queryCallable = new ValtaViaQueryCallable(daoImpl, statement, 1);
        return AnalyticsKt.execute(daoImpl.database, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Object insert(ValtaViaEntity entity, InsertContinuation continuation) {
        ValtaViaDaoImpl daoImpl = ValtaViaDaoImpl.this;
        ValtaViaWriteCallable writeCallable = new ValtaViaWriteCallable(daoImpl, entity, 1);
        return AnalyticsKt.executeInTransaction(daoImpl.database, writeCallable, continuation);
    }

    @Override
    public Object update(ValtaViaEntity entity, InsertContinuation continuation) {
        ValtaViaDaoImpl daoImpl = ValtaViaDaoImpl.this;
        ValtaViaWriteCallable writeCallable = new ValtaViaWriteCallable(daoImpl, entity, 0);
        return AnalyticsKt.executeInTransaction(daoImpl.database, writeCallable, continuation);
    }

    @Override
    public Object updateStatus(String cardLast4, String merchantName, LookupContinuation continuation) {
        // This method only reads. It finds the first mandate on the card whose merchant name
        // matches case-insensitively, or returns null. SQLite's UPPER folds only ASCII letters.
        A_2 statement = A_2.a(2, "SELECT * FROM card_mandates\n           WHERE cardLast4 = ?\n             AND merchantName IS NOT NULL\n             AND UPPER(merchantName) = UPPER(?)\n           LIMIT 1");
        statement.m(1, cardLast4);
        statement.m(2, merchantName);
        ValtaViaDaoImpl daoImpl = ValtaViaDaoImpl.this;
        CancellationSignal cancellationSignal = new CancellationSignal();
        ValtaViaQueryCallable queryCallable = new ValtaViaQueryCallable(daoImpl, statement, 2);
        return AnalyticsKt.execute(daoImpl.database, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public FlowWrapper observeActive() {
        // Newest activity comes first, and each row sorts by lastDebitAt, else registeredAt, else
        // firstSeenAt. For example, a row with no debit that was registered at 1000 sorts before a
        // row last debited at 900.
        A_2 active = A_2.a(0, "SELECT * FROM card_mandates WHERE status = 'ACTIVE' ORDER BY COALESCE(lastDebitAt, registeredAt, firstSeenAt) DESC");
        ValtaViaDaoImpl daoImpl = ValtaViaDaoImpl.this;
        ValtaViaQueryCallable queryCallable = new ValtaViaQueryCallable(daoImpl, active, 3);
        // Kind 3 keeps the statement open for reruns. It is released only when the callable is
        // finalized.
        return AnalyticsKt.createFlow(daoImpl.database, new String[] { "card_mandates" }, queryCallable);
    }
}
