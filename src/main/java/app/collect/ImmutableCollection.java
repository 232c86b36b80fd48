/*
 * Base for read-only collections: the add, remove, retain and clear methods throw
 * UnsupportedOperationException, and iteration goes through the subclass's unmodifiableIterator.
 * toArray either copies a slice of a backing array the subclass exposes or has the subclass fill
 * an array itself. Serialization swaps the instance for a SerializedForm holding its elements.
 */
package app.collect;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean contains(Object obj);

    /**
     * Fills the array from index 0 and returns the count written; toArray calls it only with an
     * array at least size long.
     */
    public abstract int copyIntoArray(Object[] array);

    /**
     * Null means there is no backing array; a subclass that returns one must also override
     * internalArrayStart and internalArrayEnd, which toArray then calls to bound the copied slice.
     */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    public abstract UnmodifiableIterator unmodifiableIterator();

    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray(Object[] array) {
        // null check
        array.getClass();
        int size = size();
        if (array.length < size) {
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                // Example: a backing array of 10 with start 2 and end 5 gives a new 3-element
                // array of the caller's array type.
                return Arrays.copyOfRange(internalArray, internalArrayStart(), internalArrayEnd(), array.getClass());
            }
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        } else if (array.length > size) {
            // As Collection.toArray requires, the slot right after the last element is nulled when
            // the caller's array is longer; size 3 in a length-5 array sets index 3.
            array[size] = null;
        }
        copyIntoArray(array);
        return array;
    }

    public Object writeReplace() {
        return new SerializedForm(toArray(EMPTY_ARRAY));
    }
}
