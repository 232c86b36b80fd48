/*
 * Performs one insert or update of an entity inside a database transaction it opens itself, and
 * returns Unit for both kinds.
 */
package app.valtavia.dao;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import com.bradevo.app.valtavia.ValtaViaEntity;

import java.util.concurrent.Callable;

/**
 * Runs one write on the dao's database inside a transaction. Kind 0 runs the insert adapter and
 * any other kind runs the update adapter.
 */
public final class ValtaViaWriteCallable implements Callable {
    public final int kind;
    public final ValtaViaDaoImpl dao;
    public final ValtaViaEntity entity;

    public ValtaViaWriteCallable(ValtaViaDaoImpl dao, ValtaViaEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.insertAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran. If the adapter
                    // throws, that step is skipped and the write is rolled back.
                    database.endTransaction();
                }
            }
            default: {
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // handle runs the UPDATE matched on the entity's id. Matching zero rows is not
                    // an error, and the row count that handle returns is dropped.
                    dao.updateAdapter.handle(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
