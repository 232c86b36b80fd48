/*
 * Carries a map through serialization as parallel key and value arrays filled in entry order. On
 * reading, it rebuilds the map by feeding each position's key and value to a ValueHolder.
 * readResolve also accepts keys held as a KeyCollection with values in an ImmutableCollection,
 * pairing them by iteration order.
 */
package app.collect;

import app.util.ValueHolder;

import java.io.Serializable;
import java.util.Map;

public final class SerializedMap implements Serializable {
    public final Object keys;
    public final Object values;

    public SerializedMap(ImmutableMap immutableMap) {
        // The map must be a WorkerMapBuilder; its size field fixes both array lengths, so the
        // entry set must yield no more entries than that.
        int size = ((WorkerMapBuilder) immutableMap).size;
        Object[] keyArray = new Object[size];
        Object[] valueArray = new Object[size];
        UnmodifiableIterator iterator = immutableMap.entrySet().unmodifiableIterator();
        int i = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            keyArray[i] = entry.getKey();
            valueArray[i] = entry.getValue();
            i++;
        }
        this.keys = keyArray;
        this.values = valueArray;
    }

    public final Object readResolve() {
        Object keys = this.keys;
        // Anything that is not a KeyCollection is taken to be the pair of Object[] arrays written
        // by the constructor.
        boolean isArray = !(keys instanceof KeyCollection);
        Object values = this.values;
        if (isArray) {
            Object[] keyArray = (Object[]) keys;
            Object[] valueArray = (Object[]) values;
            int length = keyArray.length;
            ValueHolder valueHolder = new ValueHolder(length);
            for (int i = 0; i < keyArray.length; i++) {
                valueHolder.put(keyArray[i], valueArray[i]);
            }
            return valueHolder.createImmutableMap();
        }
        KeyCollection keyCollection = (KeyCollection) keys;
        ImmutableCollection valueCollection = (ImmutableCollection) values;
        int size = keyCollection.size();
        ValueHolder builder = new ValueHolder(size);
        UnmodifiableIterator keyIterator = keyCollection.unmodifiableIterator();
        UnmodifiableIterator valueIterator = valueCollection.unmodifiableIterator();
        while (keyIterator.hasNext()) {
            builder.put(keyIterator.next(), valueIterator.next());
        }
        return builder.createImmutableMap();
    }
}
