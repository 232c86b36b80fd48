package app.collect;

import java.io.Serializable;
import java.util.Map;

/**
 * A map that can't change once built. Its entries come back as a KeyCollection, so they can be
 * walked with an UnmodifiableIterator.
 */
public abstract class ImmutableMap implements Map, Serializable {
    @Override // java.util.Map
    public abstract KeyCollection entrySet();
}
