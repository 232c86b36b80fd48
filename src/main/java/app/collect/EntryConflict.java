/*
 * Holds a key and the two values that clashed under it, and turns them into an
 * IllegalArgumentException whose message names both pairs, as in "Multiple entries with same key:
 * a=1 and a=2".
 */
package app.collect;

public final class EntryConflict {
    public final Object key;
    public final Object value;
    public final Object otherValue;

    public EntryConflict(Object key, Object value, Object otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }

    public final IllegalArgumentException duplicateKeyError() {
        Object key = this.key;
        String keyText = String.valueOf(key);
        String valueText = String.valueOf(this.value);
        // The second pair reuses the same key, since both entries share it.
        String otherKeyText = String.valueOf(key);
        String otherValueText = String.valueOf(this.otherValue);
        // The extra 39 chars cover the fixed text (32 for the prefix, 1 for each equals sign and 5
        // for " and "), so the builder never has to grow.
        StringBuilder sb = new StringBuilder(otherValueText.length() + otherKeyText.length() + valueText.length() + keyText.length() + 39);
        sb.append("Multiple entries with same key: ");
        sb.append(keyText);
        sb.append("=");
        sb.append(valueText);
        sb.append(" and ");
        sb.append(otherKeyText);
        sb.append("=");
        sb.append(otherValueText);
        return new IllegalArgumentException(sb.toString());
    }
}
