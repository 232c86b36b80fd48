/*
 * Zero-argument action whose work depends on kind. Kinds 0 to 5 come from the first constructor;
 * each reads the MandateEntity id and passes it to the stored callback, and all six do exactly the
 * same thing. Kind 6 is fixed by the second constructor. It runs a read loop over a J5.r_2 reader
 * and reports how it ended to a J5.n_2 connection. Both fields change type with kind, so their
 * names do not describe what they hold.
 */
package app.ui.compose;

import com.bradevo.app.data.db.entity.MandateEntity;

import java.io.IOException;

public final class MandateActionRunnable implements h5.Function0 {
    public final int kind;
    /**
     * Function1 callback for kinds 0 to 5; the J5.r_2 reader for kind 6.
     */
    public final Object $doubleTapShown$delegate;
    /**
     * MandateEntity for kinds 0 to 5; the J5.n_2 connection for kind 6.
     */
    public final Object $engineState$delegate;

    /**
     * Meant for kinds 0 to 5; any other value sends invoke into the default read-loop branch,
     * which casts these fields to J5 types.
     */
    public MandateActionRunnable(h5.Function1 callback, MandateEntity mandateEntity, int kind) {
        this.kind = kind;
        this.$doubleTapShown$delegate = callback;
        this.$engineState$delegate = mandateEntity;
    }

    public MandateActionRunnable(J5.n_2 connection, J5.r_2 reader) {
        this.kind = 6;
        this.$engineState$delegate = connection;
        this.$doubleTapShown$delegate = reader;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String id = ((MandateEntity) this.$engineState$delegate).getId();
                ((h5.Function1) this.$doubleTapShown$delegate).invoke(id);
                return U4.Unit.INSTANCE;
            case 1:
                String id2 = ((MandateEntity) this.$engineState$delegate).getId();
                ((h5.Function1) this.$doubleTapShown$delegate).invoke(id2);
                return U4.Unit.INSTANCE;
            case 2:
                String id3 = ((MandateEntity) this.$engineState$delegate).getId();
                ((h5.Function1) this.$doubleTapShown$delegate).invoke(id3);
                return U4.Unit.INSTANCE;
            case 3:
                String id4 = ((MandateEntity) this.$engineState$delegate).getId();
                ((h5.Function1) this.$doubleTapShown$delegate).invoke(id4);
                return U4.Unit.INSTANCE;
            case 4:
                String id5 = ((MandateEntity) this.$engineState$delegate).getId();
                ((h5.Function1) this.$doubleTapShown$delegate).invoke(id5);
                return U4.Unit.INSTANCE;
            case 5:
                String id6 = ((MandateEntity) this.$engineState$delegate).getId();
                ((h5.Function1) this.$doubleTapShown$delegate).invoke(id6);
                return U4.Unit.INSTANCE;
            default:
                J5.n_2 connection = (J5.n_2) this.$engineState$delegate;
                J5.r_2 reader = (J5.r_2) this.$doubleTapShown$delegate;
                // Reads frames until the stream ends, then closes the connection with a matching code.
                try {
                    // The first read passes true and must return true; false is turned into an
                    // IOException so it takes the same path as a read failure.
                    if (!reader.a(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    // Later reads pass false, and the empty body repeats until a read returns
                    // false.
                    do {
                    } while (reader.a(false, this));
                } catch (IOException e) {
                    // Any IOException, the one above included, reports 2, 2 and the exception,
                    // passes the reader to D5.b_2.d and returns Unit without rethrowing.
                    connection.a(2, 2, e);
                    D5.b_2.d(reader);
                    return U4.Unit.INSTANCE;
                } catch (Throwable e) {
                    // Any other throwable reports 3, 3 with no cause and is rethrown after the
                    // same D5.b_2.d call.
                    connection.a(3, 3, null);
                    D5.b_2.d(reader);
                    throw e;
                }
                // Reached only when the loop ends without throwing.
                connection.a(1, 9, null);
                D5.b_2.d(reader);
                return U4.Unit.INSTANCE;
        }

    }
}
