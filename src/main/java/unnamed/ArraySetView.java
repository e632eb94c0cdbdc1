/*
 * Adapts an OpenHashMap to java.util.Set: map and mutableMap hold the same instance, with reads
 * going through map and writes through mutableMap. Bulk mutators report a change by comparing the
 * map's size before and after. retainAll walks the map's metadata and elements arrays directly and
 * removes slots by index. Equality, hash code and text all come from the map.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySetView implements MutableSetLike, Set, MarkerBase {
    public final OpenHashMap map;
    public final OpenHashMap mutableMap;

    public ArraySetView(OpenHashMap map) {
        this.map = map;
        this.mutableMap = map;
    }

    @Override
    public final boolean add(Object element) {
        return this.mutableMap.add(element);
    }

    @Override
    public final boolean addAll(Collection elements) {
        // Returns true only if some element was new; adding only elements already present leaves
        // size unchanged and returns false.
        int size = this.mutableMap.size;
        OpenHashMap set = this.mutableMap;
        Iterator elementsIterator = elements.iterator();
        while (elementsIterator.hasNext()) {
            Object element = elementsIterator.next();
            set.addElement(element);
        }
        return size != this.mutableMap.size;
    }

    @Override
    public final void clear() {
        this.mutableMap.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.contains(element);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        for (Object element : elements) {
            if (!this.map.contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only another ArraySetView over an equal map compares equal; other Set implementations
        // holding the same elements do not.
        if (other != null && ArraySetView.class == other.getClass()) {
            ArraySetView that = (ArraySetView) other;
            return this.map.equals(that.map);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ArraySetIterator(this);
    }

    @Override
    public final boolean remove(Object element) {
        return this.mutableMap.remove(element);
    }

    @Override
    public final boolean removeAll(Collection elements) {
        int size = this.mutableMap.size;
        OpenHashMap set = this.mutableMap;
        for (Object element : elements) {
            set.removeElement(element);
        }
        return size != this.mutableMap.size;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        int size = this.mutableMap.size;
        OpenHashMap set = this.mutableMap;
        // Slots are read straight from the map's arrays, and each occupied slot's key is kept only
        // if IterableSupport.contains finds it in elements.
        Object[] keysArray = set.elements;
        long[] controlArrray = set.metadata;
        // The last control word is never scanned; with fewer than two words nothing is visited and
        // the result is false.
        int lastIndex = controlArrray.length - 2;
        if (lastIndex >= 0) {
            // each control word describes a group of 8 slots; a byte below 128 marks an occupied slot
            for (int controlGroupIndex = 0; true; controlGroupIndex++) {
                long control = controlArrray[controlGroupIndex];
                // Groups that pass this word-wide mask test are skipped without looking at their
                // slots.
                if ((((~control) << 7) & control & -9187201950435737472L) != -9187201950435737472L) {
                    // Gives 8 for every group before lastIndex and 7 for the group at lastIndex:
                    // with lastIndex 2, group 1 gives 8 - ((~(-1))>>>31) = 8 - 0 = 8, and group 2
                    // gives 8 - ((~0)>>>31) = 7.
                    int bitCount = 8 - ((~(controlGroupIndex - lastIndex)) >>> 31);
                    for (int bitIndex = 0; bitIndex < bitCount; bitIndex++) {
                        if ((control & 255) < 128) {
                            // The slot index is the group times 8 plus the position, so group 2,
                            // bit 3 gives slot 19.
                            int index = (controlGroupIndex << 3) + bitIndex;
                            Object key = keysArray[index];
                            if (!IterableSupport.contains(elements, key)) {
                                set.removeAt(index);
                            }
                        }
                        control >>= 8;
                    }
                    // Only the final group scans fewer than 8 slots, so this ends the loop after
                    // that group.
                    if (bitCount != 8) {
                        break;
                    }
                }
                // Also ends the loop when the final group was skipped by the mask test.
                if (controlGroupIndex == lastIndex) {
                    break;
                }
            }
        }
        return size != this.mutableMap.size;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray(Object[] result) {
        return CollectionArrays.toTypedArray(this, result);
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }

    @Override
    public final Object[] toArray() {
        return CollectionArrays.toObjectArray(this);
    }
}
