/*
 * Maps object keys to int values in an open-addressing hash table. metadata packs one control byte
 * per slot, eight to a long, and keys and values are parallel arrays indexed by slot. A hash's
 * high bits pick the starting slot and its low 7 bits form the tag kept in the control byte, so
 * lookups test eight bytes per step and compare keys only where the tag matches. Bytes below 128
 * are live, 128 is empty and 254 is removed. findOrInsertIndex reserves a slot and updates size
 * and growthLeft; insertAt or the caller then stores the key and value there.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectIntMap {
    public long[] metadata;
    public Object[] keys;
    public int[] values;
    public int size;
    /**
     * Slot count of keys and values. It also serves as the index mask and as the position of the
     * end marker byte in metadata, and it is zero for an unallocated table.
     */
    public int mask;
    /**
     * Number of empty slots that may still become live before an insertion must rehash or grow.
     * Reusing a removed slot does not lower it, and removeAt does not raise it.
     */
    public int growthLeft;

    public ObjectIntMap(int initialCapacity) {
        this.metadata = HashTables.EMPTY_METADATA;
        this.keys = EntryList.EMPTY;
        this.values = ContextProviderKeys.EMPTY_INTS;
        // Zero is accepted; a negative capacity raises before any allocation.
        if (!(initialCapacity >= 0)) {
            Errors.raise("Capacity must be a positive value.");
            throw null;
        }
        allocate(HashTables.capacityFor(initialCapacity));
    }

    public final void clear() {
        this.size = 0;
        long[] metadata = this.metadata;
        if (metadata != HashTables.EMPTY_METADATA) {
            // Every control byte returns to empty, then the byte at index mask is set back to 255
            // so scans still stop at the table's end.
            ArrayOps.fillAll(metadata, -9187201950435737472L);
            long[] current = this.metadata;
            int mask = this.mask;
            int wordIndex = mask >> 3;
            long word = current[wordIndex];
            long sentinel = 255L << ((mask & 7) << 3);
            current[wordIndex] = (word & (~sentinel)) | sentinel;
        }
        ArrayOps.fillRange(0, this.mask, null, this.keys);
        // Size is now zero, so the whole budget for this capacity is available again.
        this.growthLeft = HashTables.maxSize(this.mask) - this.size;
    }

    /**
     * Returns the first slot on h1's probe path whose control byte is empty or removed; live slots
     * and the end marker never match. Probing moves by 8, then 16, then 24 slots and so on from
     * the previous index, wrapping with mask.
     */
    public final int findFirstEmptySlot(int hash) {
        int mask = this.mask;
        int index = hash & mask;
        int probeOffset = 0;
        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = index >> 3;
            int shift = (index & 7) << 3;
            // low holds the bytes from index onward, and the next word shifted left fills the
            // upper lanes. -(long) shift >> 63 is zero when shift is 0, which drops the second
            // word rather than shifting it by 64, since Java would treat that as a shift by 0.
            // With index 5, shift is 40: lanes 0 to 2 hold slots 5 to 7 and lanes 3 to 7 hold
            // slots 8 to 12.
            long low = metadata[wordIndex] >>> shift;
            // Control bytes of the 8-slot group starting at index
            long group = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            // A lane has its high bit set and its lowest bit clear only for 128 and 254. emptyBits
            // thus marks empty and removed slots, and the trailing-zero count divided by 8 gives
            // the lane.
            long emptyBits = group & ~group << 7 & 0x8080808080808080L;
            if (emptyBits != 0L) {
                return index + (Long.numberOfTrailingZeros(emptyBits) >> 3) & mask;
            }
            probeOffset += 8;
            index = index + probeOffset & mask;
        }
    }

    /**
     * Returns the slot of an existing equal key, or the bitwise complement of a newly reserved
     * slot, so a negative result means insertion. For a reserved slot, size is already incremented
     * and the tag written, but the keys and values arrays are not yet filled.
     */
    public final int findOrInsertIndex(Object key) {
        // Null keys hash as 0. The product is mixed with itself shifted left by 16, then split
        // into h1 for the start slot and h2 as the 7-bit tag.
        int scrambled = (key != null ? key.hashCode() : 0) * -862048943;
        int hash = scrambled ^ scrambled << 16;
        int h1 = hash >>> 7;
        int h2 = hash & 0x7f;
        int mask = this.mask;
        int index = h1 & mask;
        int probeOffset = 0;
        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = index >> 3;
            int shift = (index & 7) << 3;
            long low = metadata[wordIndex] >>> shift;
            long group = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long tag = h2;
            // Multiplying the tag by this constant repeats it in all eight lanes, so the XOR
            // leaves a zero lane wherever a control byte equals the tag. The loop picks those
            // lanes one at a time by clearing the lowest set bit. False positives are possible,
            // and Equality.equal filters them out.
            long matches = group ^ tag * 72340172838076673L;
            for (long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
                int slot = index + (Long.numberOfTrailingZeros(bits) >> 3) & mask;
                if (Equality.equal(this.keys[slot], key)) {
                    return slot;
                }
            }
            // A lane with its high bit set and bit 1 clear can only be an empty byte, not a
            // removed one or the end marker. Reaching one means the key is absent, so probing
            // stops and a slot is reserved.
            if ((~group << 6 & group & 0x8080808080808080L) != 0L) {
                int target = findFirstEmptySlot(h1);
                // Growth or rehash is needed only when the budget is spent and the chosen slot is
                // not a removed one, because reusing a removed slot leaves the count of non-empty
                // bytes unchanged.
                if (this.growthLeft == 0 && (this.metadata[target >> 3] >> ((target & 7) << 3) & 0xffL) != 254L) {
                    int capacity = this.mask;
                    // Compared unsigned, size * 32 <= capacity * 25 keeps the table size when at
                    // most about 78% of it is live, so removed slots are what used up the budget.
                    // With capacity 127 that allows up to 99 live entries. Tables of 8 slots or
                    // fewer always grow.
                    if (capacity > 8 && Long.compare(this.size * 32L ^ 0x8000000000000000L, capacity * 25L ^ 0x8000000000000000L) <= 0) {
                        // Many deleted slots: rehash in place without growing
                        long[] meta = this.metadata;
                        int cap = this.mask;
                        Object[] keyArray = this.keys;
                        int[] valueArray = this.values;
                        int groupCount = cap + 7 >> 3;
                        for (int i = 0; i < groupCount; i++) {
                            long full = meta[i] & 0x8080808080808080L;
                            // Per lane, live bytes become 254, while empty, removed and end-marker
                            // bytes become 128. ~full + (full >>> 7) yields 0x80 for lanes whose
                            // high bit was set and 0xFF otherwise, and the mask then clears bit 0.
                            // Every 254 now marks an entry still to be placed.
                            meta[i] = 0xfefefefefefefefeL & ~full + (full >>> 7);
                        }
                        int last = ArrayOps.lastIndex(meta);
                        int beforeLast = last - 1;
                        // Restores the end marker in the top byte of the word before the last, and
                        // refreshes the copy of the first word kept after it, which probes that
                        // wrap past the end read.
                        meta[beforeLast] = meta[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                        meta[last] = meta[0];
                        int slot = 0;
                        // Only slots still marked 254 are re-placed; every other byte is skipped.
                        while (slot != cap) {
                            int slotWord = slot >> 3;
                            long slotWordValue = meta[slotWord];
                            int slotShift = (slot & 7) << 3;
                            long control = slotWordValue >> slotShift & 0xffL;
                            if (control == 128L || control != 254L) {
                                slot++;
                                continue;
                            }
                            Object movedKey = keyArray[slot];
                            int movedScrambled = (movedKey != null ? movedKey.hashCode() : 0) * -862048943;
                            int movedHash = movedScrambled ^ movedScrambled << 16;
                            int movedH1 = movedHash >>> 7;
                            int newSlot = findFirstEmptySlot(movedH1);
                            int probeStart = movedH1 & cap;
                            // If the new slot lies in the same 8-slot probe group as the current
                            // one, counted from the key's probe start, the entry stays where it is
                            // and only its tag is written back.
                            if ((newSlot - probeStart & cap) / 8 == (slot - probeStart & cap) / 8) {
                                meta[slotWord] = (long) (movedHash & 0x7f) << slotShift | meta[slotWord] & ~(255L << slotShift);
                                // Keeps the trailing copy of word 0 in step after a write that may
                                // have touched word 0, with its top lane forced to empty.
                                meta[meta.length - 1] = meta[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                slot++;
                                continue;
                            }
                            int newWord = newSlot >> 3;
                            long newWordValue = meta[newWord];
                            int newShift = (newSlot & 7) << 3;
                            // An empty target receives the entry, and the old slot becomes empty.
                            // A target still marked 254 holds another pending entry, so the two
                            // are swapped and slot is stepped back; the entry that arrived here is
                            // then placed on the next pass.
                            if ((newWordValue >> newShift & 0xffL) == 128L) {
                                meta[newWord] = ~(255L << newShift) & newWordValue | (long) (movedHash & 0x7f) << newShift;
                                meta[slotWord] = meta[slotWord] & ~(255L << slotShift) | 128L << slotShift;
                                keyArray[newSlot] = keyArray[slot];
                                keyArray[slot] = null;
                                valueArray[newSlot] = valueArray[slot];
                                valueArray[slot] = 0;
                            } else {
                                meta[newWord] = (long) (movedHash & 0x7f) << newShift | ~(255L << newShift) & newWordValue;
                                Object swappedKey = keyArray[newSlot];
                                keyArray[newSlot] = keyArray[slot];
                                keyArray[slot] = swappedKey;
                                int swappedValue = valueArray[newSlot];
                                valueArray[newSlot] = valueArray[slot];
                                valueArray[slot] = swappedValue;
                                slot--;
                            }
                            meta[meta.length - 1] = meta[0] & 0xffffffffffffffL | 0x8000000000000000L;
                            slot++;
                        }
                        // Every removed byte is now empty, so the budget is recomputed from
                        // scratch.
                        this.growthLeft = HashTables.maxSize(this.mask) - this.size;
                    } else {
                        // Grow the table and reinsert every live entry
                        int newCapacity = HashTables.nextCapacity(this.mask);
                        long[] oldMetadata = this.metadata;
                        Object[] oldKeys = this.keys;
                        int[] oldValues = this.values;
                        int oldCapacity = this.mask;
                        // allocate replaces metadata, keys, values and mask, which is why the old
                        // arrays are saved first. It sets growthLeft from the unchanged size,
                        // which already counts the entries copied in below.
                        allocate(newCapacity);
                        long[] newMetadata = this.metadata;
                        Object[] newKeys = this.keys;
                        int[] newValues = this.values;
                        int newMask = this.mask;
                        // Only live bytes are copied, so removed entries are dropped.
                        // findFirstEmptySlot probes the new arrays, because allocate has already
                        // replaced the fields.
                        for (int i = 0; i < oldCapacity; i++) {
                            if ((oldMetadata[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
                                Object oldKey = oldKeys[i];
                                int keyScrambled = (oldKey != null ? oldKey.hashCode() : 0) * -862048943;
                                int keyHash = keyScrambled ^ keyScrambled << 16;
                                int dest = findFirstEmptySlot(keyHash >>> 7);
                                int destWord = dest >> 3;
                                int destShift = (dest & 7) << 3;
                                // Through the chained assignment, the tag goes to the slot's word
                                // and to the word that mirrors it: for a slot below 7 that is the
                                // copy after the table end, and otherwise it is the same word
                                // again. With mask 15 and slot 2, (2 - 7) & 15 is 11; adding 7
                                // gives 18, so word 2 receives the same value as word 0.
                                newMetadata[(dest - 7 & newMask) + (newMask & 7) >> 3] = newMetadata[destWord] = newMetadata[destWord] & ~(255L << destShift)
                                        | (long) (keyHash & 0x7f) << destShift;
                                newKeys[dest] = oldKey;
                                newValues[dest] = oldValues[i];
                            }
                        }
                    }
                    // The arrays changed, so the target is searched again.
                    target = findFirstEmptySlot(h1);
                }
                this.size++;
                int previousGrowthLeft = this.growthLeft;
                long[] current = this.metadata;
                int targetWord = target >> 3;
                long targetWordValue = current[targetWord];
                int targetShift = (target & 7) << 3;
                // growthLeft drops only when an empty byte is consumed; reusing a removed byte
                // leaves it as it is.
                this.growthLeft = previousGrowthLeft - ((targetWordValue >> targetShift & 0xffL) == 128L ? 1 : 0);
                int currentMask = this.mask;
                current[(target - 7 & currentMask) + (currentMask & 7) >> 3] = current[targetWord] = targetWordValue & ~(255L << targetShift) | tag << targetShift;
                // The complement of any slot is negative, so callers can tell an insertion from a
                // hit; slot 5 returns -6.
                return ~target;
            }
            probeOffset += 8;
            index = index + probeOffset & mask;
        }
    }

    /**
     * Probes the same way as findOrInsertIndex but changes nothing. It returns the matching slot,
     * or -1 once a group containing an empty byte has been scanned without a match.
     */
    public final int findIndex(Object key) {
        int probeOffset = 0;
        int scrambled = (key != null ? key.hashCode() : 0) * -862048943;
        int hash = scrambled ^ scrambled << 16;
        int h2 = hash & 0x7f;
        int mask = this.mask;
        int h1 = hash >>> 7;
        while (true) {
            int index = h1 & mask;
            long[] metadata = this.metadata;
            int wordIndex = index >> 3;
            int shift = (index & 7) << 3;
            long low = metadata[wordIndex] >>> shift;
            long group = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = h2 * 72340172838076673L ^ group;
            for (long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
                int slot = (Long.numberOfTrailingZeros(bits) >> 3) + index & mask;
                if (Equality.equal(this.keys[slot], key)) {
                    return slot;
                }
            }
            if ((group & ~group << 6 & 0x8080808080808080L) != 0L) {
                return -1;
            }
            probeOffset += 8;
            // h1 is masked again at the top of the loop, so the next index wraps around the table.
            h1 = index + probeOffset;
        }
    }

    /**
     * Zero capacity selects the shared empty metadata. Otherwise mask is the normalized capacity,
     * at least 7, and metadata has room for every slot, the end marker and one extra word that
     * copies the first. With mask 7, (7 + 15) & ~7 is 16, which gives 2 words.
     */
    public final void allocate(int capacity) {
        int max = capacity > 0 ? Math.max(7, HashTables.normalizeCapacity(capacity)) : 0;
        this.mask = max;
        long[] metadata;
        if (max == 0) {
            metadata = HashTables.EMPTY_METADATA;
        } else {
            int length = (max + 15 & ~7) >> 3;
            metadata = new long[length];
            Arrays.fill(metadata, 0, length, -9187201950435737472L);
        }
        this.metadata = metadata;
        int wordIndex = max >> 3;
        long word = metadata[wordIndex];
        long sentinel = 255L << ((max & 7) << 3);
        metadata[wordIndex] = (word & (~sentinel)) | sentinel;
        this.growthLeft = HashTables.maxSize(this.mask) - this.size;
        this.keys = new Object[max];
        this.values = new int[max];
    }

    /**
     * Two maps are equal when they hold the same number of entries and each live key here is found
     * in the other with the same value; slot layout and capacity play no part.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ObjectIntMap)) {
            return false;
        }
        ObjectIntMap other = (ObjectIntMap) obj;
        if (other.size != this.size) {
            return false;
        }
        Object[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return true;
        }
        int group = 0;
        while (true) {
            long word = metadata[group];
            // A word is scanned unless all eight of its lanes are empty or removed. slotsInGroup
            // is 7 for the last table word, whose top lane is the end marker, and 8 for every
            // earlier word; the scan ends after that last word.
            if ((((~word) << 7) & word & (-9187201950435737472L)) != (-9187201950435737472L)) {
                int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                for (int j = 0; j < slotsInGroup; j++) {
                    if ((255L & word) < 128L) {
                        int slot = (group << 3) + j;
                        Object key = keys[slot];
                        int value = values[slot];
                        int otherIndex = other.findIndex(key);
                        if (otherIndex < 0 || value != other.values[otherIndex]) {
                            return false;
                        }
                    }
                    word >>= 8;
                }
                if (slotsInGroup != 8) {
                    return true;
                }
            }
            if (group == lastGroup) {
                return true;
            }
            group++;
        }
    }

    /**
     * Marks the slot removed in its word and in the mirrored copy, and drops the key reference.
     * The value stays and growthLeft is unchanged, so removed slots keep using up the budget until
     * a rehash. The index must hold a live entry, since size is lowered unconditionally.
     */
    public final void removeAt(int index) {
        this.size--;
        long[] metadata = this.metadata;
        int mask = this.mask;
        int wordIndex = index >> 3;
        int shift = (index & 7) << 3;
        metadata[(((index - 7) & mask) + (mask & 7)) >> 3] = metadata[wordIndex] = (metadata[wordIndex] & (~(255L << shift))) | (254L << shift);
        this.keys[index] = null;
    }

    /**
     * Stores value under key: it overwrites the value when the key exists and fills the freshly
     * reserved slot otherwise, writing the key in both cases.
     */
    public final void insertAt(int value, Object key) {
        int findOrInsertIndex = findOrInsertIndex(key);
        if (findOrInsertIndex < 0) {
            findOrInsertIndex = ~findOrInsertIndex;
        }
        this.keys[findOrInsertIndex] = key;
        this.values[findOrInsertIndex] = value;
    }

    /**
     * Sums the value hash XOR the key hash over live entries. The result does not depend on slot
     * order, so equal maps hash alike, and an empty or unallocated map gives 0.
     */
    @Override
    public final int hashCode() {
        Object[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        int result = 0;
        if (lastGroup < 0) {
            return 0;
        }
        int group = 0;
        while (true) {
            long word = metadata[group];
            if ((((~word) << 7) & word & (-9187201950435737472L)) != (-9187201950435737472L)) {
                int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                for (int j = 0; j < slotsInGroup; j++) {
                    if ((255L & word) < 128L) {
                        int slot = (group << 3) + j;
                        Object key = keys[slot];
                        int value = values[slot];
                        int keyHash = key != null ? key.hashCode() : 0;
                        result += Integer.hashCode(value) ^ keyHash;
                    }
                    word >>= 8;
                }
                if (slotsInGroup != 8) {
                    return result;
                }
            }
            if (group == lastGroup) {
                return result;
            }
            group++;
        }
    }

    /**
     * Lists entries in slot order as {key=value, ...}, adding a separator until size entries have
     * been written. A key that is this map itself prints as (this) to avoid recursing. A single
     * entry a=1 gives {a=1}.
     */
    @Override
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder("{");
        Object[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int written = 0;
            while (true) {
                long word = metadata[group];
                if ((((~word) << 7) & word & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                    for (int j = 0; j < slotsInGroup; j++) {
                        if ((255L & word) < 128L) {
                            int slot = (group << 3) + j;
                            Object key = keys[slot];
                            int value = values[slot];
                            if (key == this) {
                                key = "(this)";
                            }
                            builder.append(key);
                            builder.append("=");
                            builder.append(value);
                            written++;
                            if (written < this.size) {
                                builder.append(", ");
                            }
                        }
                        word >>= 8;
                    }
                    if (slotsInGroup != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        return builder.append('}').toString();
    }

    /**
     * The default capacity of 6 goes through HashTables.capacityFor before allocation, like any
     * other requested capacity.
     */
    public ObjectIntMap() {
        this(6);
    }
}
