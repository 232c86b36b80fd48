/*
 * Read-only random-access list built on get(i) and size(): searching, equality, hashing and
 * copying all loop over indexes, and iterators are ImmutableListItr cursors over the same list.
 * subList returns the list itself, the shared empty list or a SubList view. Serialization is
 * routed through SerializedForm, and reading this class directly from a stream is refused.
 */
package app.collect;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

    /**
     * Shared by every empty list; its cursor can never move, since with size 0 both next and
     * previous throw.
     */
    public static final ImmutableListItr EMPTY_ITR = new ImmutableListItr(RegularImmutableList.EMPTY, 0);

    public ImmutableList() {
    }

    /**
     * Zero length yields the shared EMPTY instance whatever array is given; otherwise array and
     * length go to a new RegularImmutableList.
     */
    public static RegularImmutableList createFromArray(int length, Object[] array) {
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new RegularImmutableList(array, length);
    }

    /**
     * Rejects direct deserialization, so a stream can rebuild a list only through
     * SerializedForm.readResolve, which checks for null elements.
     */
    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }

    public int copyIntoArray(Object[] array) {
        int size = size();
        for (int i = 0; i < size; i++) {
            array[i] = get(i);
        }
        return size;
    }

    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // A random-access list is compared index by index; any other list is walked with both
        // iterators, and since the sizes already match, the walk ends at the first unequal pair or
        // when either side runs out.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!Objects.equal(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        Iterator iterator = iterator();
        Iterator otherIterator = list.iterator();
        do {
            if (!iterator.hasNext()) {
                return !otherIterator.hasNext();
            }
        } while (otherIterator.hasNext() && Objects.equal(iterator.next(), otherIterator.next()));
        return false;
    }

    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int index = 0; index < size; index++) {
            // Same formula as List.hashCode, so equal lists of other types hash alike; one element
            // with hash 7 gives 31 * 1 + 7 = 38. The double complement leaves the sum unchanged,
            // and every element must be non-null here.
            hash = ~(~((hash * 31) + get(index).hashCode()));
        }
        return hash;
    }

    /**
     * A null argument returns -1 without scanning; otherwise the index of the first equal element
     * is returned.
     */
    public int indexOf(Object obj) {
        if (obj != null) {
            int size = size();
            for (int i = 0; i < size; i++) {
                if (obj.equals(get(i))) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public Iterator iterator() {
        return listIterator(0);
    }

    public final UnmodifiableIterator unmodifiableIterator() {
        return listIterator(0);
    }

    public int lastIndexOf(Object obj) {
        if (obj != null) {
            for (int index = size() - 1; index >= 0; index--) {
                if (obj.equals(get(index))) {
                    return index;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override // java.util.List
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final ImmutableListItr listIterator(int index) {
        // The index may equal size, which gives a cursor placed after the last element.
        Preconditions.checkPositionIndex(index, size());
        if (isEmpty()) {
            return EMPTY_ITR;
        }
        return new ImmutableListItr(this, index);
    }

    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    /**
     * Bounds are checked as 0 <= fromIndex <= toIndex <= size. The full range returns this list
     * and an empty range the shared EMPTY; size 5 with subList(1, 4) gives a SubList at offset 1
     * with length 3.
     */
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new SubList(this, fromIndex, length);
    }

    @Override
    public Object writeReplace() {
        return new SerializedForm(toArray(ImmutableCollection.EMPTY_ARRAY));
    }
}
