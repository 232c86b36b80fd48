/*
 * Carries an ImmutableList's elements through serialization as a plain array and rebuilds a list
 * from them when read back.
 */
package app.collect;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public final class SerializedForm implements Serializable {
    public final Object[] elements;

    public SerializedForm(Object[] elements) {
        this.elements = elements;
    }

    public Object readResolve() {
        ImmutableListItr immutableListItr = ImmutableList.EMPTY_ITR;
        Object[] elements = this.elements;
        if (elements.length == 0) {
            return RegularImmutableList.EMPTY;
        }
        // Works on a copy, and any null element fails with a NullPointerException naming its
        // index.
        Object[] array = elements.clone();
        for (int i = 0; i < array.length; i++) {
            Preconditions.checkNotNull(array[i], "at index %s", i);
        }
        return ImmutableList.createFromArray(array.length, array);
    }
}
