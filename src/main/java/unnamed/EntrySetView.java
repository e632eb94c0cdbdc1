/*
 * Read-only entry-set view over a CompactImmutableMap. Membership is answered by looking up the
 * key in the map, the size comes from the map's entry list, and iteration goes through an
 * EntryListView built from this set.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends CompactImmutableSet {
    public final CompactImmutableMap map;

    public EntrySetView(CompactImmutableMap compactImmutableMap) {
        this.map = compactImmutableMap;
        super(1);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            obj = this.map.get(entry.getKey());
            // A key the map lacks gives null, so the result is false; entries whose value is null
            // never count as contained.
            return obj != null && obj.equals(entry.getValue()) ? true : false;
        }
        return false;
    }

    @Override
    public final int size() {
        return this.map.entries.size();
    }

    @Override
    public final int hashCode() {
        return SetHashing.hashCodeOf(this.map.entrySet());
    }

    @Override
    public final Iterator iterator() {
        // Both iterator methods start a list iterator at index 0 of the cached list view.
        return asList().listIterator(0);
    }

    @Override
    public final FrozenSequence createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final ReadOnlyIterator unmodifiableIterator() {
        return asList().listIterator(0);
    }
}
