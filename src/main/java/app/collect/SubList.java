/*
 * Read-only view of a range of a parent list: index i maps to parent index i + offset, and the
 * backing-array bounds shift by offset from the parent's own start.
 */
package app.collect;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.ListIterator;

public final class SubList extends ImmutableList {
    public final ImmutableList parent;
    /**
     * Transient because the inherited writeReplace serializes the elements themselves, not these
     * fields.
     */
    public final transient int offset;
    public final transient int length;

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    public SubList(ImmutableList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override // java.util.List
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, this.length);
        return this.parent.get(i + this.offset);
    }

    @Override
    public final int internalArrayEnd() {
        // Example: parent start 2, offset 3 and length 4 give the slice 5 to 9, end exclusive.
        return this.parent.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int internalArrayStart() {
        return this.parent.internalArrayStart() + this.offset;
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // Re-anchors on the parent so nested sublists never chain: offset 3 with subList(1, 3)
        // becomes parent.subList(4, 6).
        return this.parent.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
