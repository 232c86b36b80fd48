/*
 * Bidirectional cursor over an ImmutableList. index sits between elements: next reads at index and
 * then advances, while previous steps back and then reads. size is fixed when the cursor is built,
 * and set and add throw.
 */
package app.collect;

import com.google.common.base.Preconditions;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListItr extends UnmodifiableIterator implements ListIterator {

    public final int size;

    public int index;
    public final ImmutableList list;

    public ImmutableListItr(ImmutableList list, int i) {
        super();
        int size = list.size();
        // The start index may run from 0 to size inclusive.
        Preconditions.checkPositionIndex(i, size);
        this.size = size;
        this.index = i;
        this.list = list;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        return this.index < this.size;
    }

    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override // java.util.ListIterator
    public final Object next() {
        if (hasNext()) {
            // Example: on a 3-element list at index 0, next returns element 0 and leaves index at
            // 1; a following previous returns element 0 again and sets index back to 0.
            int i = this.index;
            this.index = i + 1;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    public final int previousIndex() {
        return this.index - 1;
    }

    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
