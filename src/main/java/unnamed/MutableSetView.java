/*
 * Java Set adapter over an OrderedScatterSet, where both fields hold the same set. Reads such as
 * contains, size and equality go through backing, and writes go through mutable. addAll and
 * removeAll inline the set's hashing and insertion-order bookkeeping instead of calling its
 * per-element methods.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MutableSetView implements MutableSetMarker, Set, MarkerBase {
    public final OrderedScatterSet backing;
    public final OrderedScatterSet mutable;

    public MutableSetView(OrderedScatterSet orderedScatterSet) {
        this.backing = orderedScatterSet;
        this.mutable = orderedScatterSet;
    }

    @Override
    public final boolean add(Object obj) {
        return this.mutable.add(obj);
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Each element not already present is written straight into the slot findInsertIndex
        // returns, then appended to the insertion-order chain stored in nodes.
        OrderedScatterSet mutable = this.mutable;
        int previousSize = mutable.size;
        for (Object element : collection) {
            if (mutable.contains(element)) {
                continue;
            }
            int index = mutable.findInsertIndex(element);
            mutable.elements[index] = element;
            // Each node packs a previous slot in its low 31 bits and a next slot in bits 31 to 61,
            // with 0x7fffffff meaning none; the new node gets prev = tail and next = none.
            long[] nodes = mutable.nodes;
            int tail = mutable.tail;
            // link the slot behind the current tail of the insertion order
            nodes[index] = tail & 0x7fffffffL | 0x3fffffff80000000L;
            // A tail of Integer.MAX_VALUE means an empty chain. Otherwise the old tail's next
            // field is set to index, keeping its prev and top two bits. Example: tail 2, index 5
            // gives node 5 prev 2, and node 2 next 5.
            if (tail != Integer.MAX_VALUE) {
                nodes[tail] = (index & 0x7fffffffL) << 31 | nodes[tail] & 0xc00000007fffffffL;
            }
            mutable.tail = index;
            // The first element added to an empty chain also becomes its head.
            if (mutable.head == Integer.MAX_VALUE) {
                mutable.head = index;
            }
        }
        // Only a change in size makes this true, so a collection of duplicates returns false.
        return previousSize != mutable.size;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backing.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        for (Object element : collection) {
            if (!this.backing.contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class type = obj.getClass();
            // Only another MutableSetView with an equal backing set is equal; a plain Set holding
            // the same elements is not.
            if (MutableSetView.class == type) {
                MutableSetView other = (MutableSetView) obj;
                return this.backing.equals(other.backing);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.backing.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.size == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArraySetIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.mutable.remove(obj);
    }

    /**
     * Finds each element with an inlined open-addressing probe over the metadata bytes and removes
     * it by slot; elements that are not found are skipped.
     */
    @Override
    public final boolean removeAll(Collection collection) {
        OrderedScatterSet mutable = this.mutable;
        int previousSize = mutable.size;
        Iterator iterator = collection.iterator();
        outer:
        while (true) {
            boolean hasNext = iterator.hasNext();
            // Reset for each element; the probe step grows by 8 per group examined.
            int probeOffset = 0;
            if (!hasNext) {
                break;
            }
            Object element = iterator.next();
            // Null hashes as 0. The product and the xor with its 16-bit shift spread the hash: the
            // low 7 bits become the slot tag and the remaining bits pick the start slot.
            int scrambled = (element != null ? element.hashCode() : 0) * -862048943;
            int hash = scrambled ^ scrambled << 16;
            int hashLow = hash & 0x7f;
            int capacity = mutable.capacity;
            // capacity is used as a bit mask, which keeps every probe position inside the table.
            int probe = hash >>> 7 & capacity;
            // probe the metadata eight slots at a time for the element
            while (true) {
                long[] metadata = mutable.metadata;
                int wordIndex = probe >> 3;
                // Reads the eight metadata bytes that start at slot probe, even when they straddle
                // two longs: the low bytes come from word wordIndex, the rest from the next word.
                int shift = (probe & 7) << 3;
                long low = metadata[wordIndex] >>> shift;
                // The mask -(long) shift >> 63 is zero when shift is 0. Without it, a Java shift
                // by 64 would leave the next word unchanged and OR all of it in.
                long group = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
                // Copies the 7-bit tag into all eight bytes and xors it with the group, so a byte
                // becomes zero wherever the slot's tag equals the element's tag.
                long candidates = hashLow * 72340172838076673L ^ group;
                // Zero-byte test that sets the high bit of each matching byte. A set bit can still
                // be a false hit, which the equality check rules out.
                long matches = ~candidates & candidates - 72340172838076673L & 0x8080808080808080L;
                while (true) {
                    int index;
                    if (matches != 0L) {
                        // The lowest set bit gives the byte position, and so the slot, of the next
                        // candidate in this group.
                        index = (Long.numberOfTrailingZeros(matches) >> 3) + probe & capacity;
                        if (!Equality.areEqual(mutable.elements[index], element)) {
                            // Clears that candidate and tries the next one.
                            matches &= matches - 1L;
                            continue;
                        }
                    } else {
                        // With no match left, a byte with its high bit set and bit 1 clear marks
                        // an empty slot, so the element is absent and the result is -1. Otherwise
                        // the probe moves to the next group.
                        if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                            probeOffset += 8;
                            // Offsets 8, 16 and 24 accumulate, so successive groups start 8, 24
                            // and 48 slots past the first, wrapped by the mask.
                            probe = probe + probeOffset & capacity;
                            break;
                        }
                        index = -1;
                    }
                    if (index >= 0) {
                        mutable.removeElementAt(index);
                    }
                    // Moves on to the next element of the collection whether or not anything was
                    // removed.
                    continue outer;
                }
            }
        }
        return previousSize != mutable.size;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.mutable.retainAll(collection);
    }

    @Override
    public final int size() {
        return this.backing.size;
    }

    @Override
    public final Object[] toArray() {
        return CollectionArrays.toArrayOf(this);
    }

    @Override
    public final String toString() {
        return this.backing.toString();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return CollectionArrays.toTypedArrayOf(this, array);
    }

    @Override
    public final void clear() {
        this.mutable.clear();
    }
}
