package app.collect;

import java.util.Set;

/**
 * An ImmutableCollection that is also a Set: the keys or the entries of an ImmutableMap.
 */
public abstract class KeyCollection extends ImmutableCollection implements Set {
}
