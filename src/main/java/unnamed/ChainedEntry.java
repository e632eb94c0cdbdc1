/*
 * Read-only map entry that also holds public next and previous links, so entries can be chained in
 * both directions; key and value are fixed at construction and setValue always throws.
 */
package unnamed;

import java.util.Map;

public final class ChainedEntry implements Map.Entry {
    public ChainedEntry next;
    public ChainedEntry previous;
    public final Object key;
    public final MapValue value;

    public ChainedEntry(Object key, MapValue value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matches only another ChainedEntry with an equal key and value; the links are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChainedEntry)) {
            return false;
        }
        ChainedEntry entry = (ChainedEntry) obj;
        return key.equals(entry.key) && value.equals(entry.value);
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    /**
     * XOR of the key and value hashes, so a null key or value throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
