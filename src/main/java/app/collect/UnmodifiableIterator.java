package app.collect;

import java.util.Iterator;

/**
 * An iterator whose remove always throws, so the collection it walks can't change through it.
 */
public abstract class UnmodifiableIterator implements Iterator {
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
