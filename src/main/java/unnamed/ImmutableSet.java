/*
 * Base for immutable hash sets. fromArray removes duplicates from the first n array elements into
 * an open-addressed table sized by chooseTableSize. It returns the shared empty set, a singleton,
 * or a RegularImmutableSet that holds the table, its mask, the elements and their hash sum. asList
 * is built on first call and cached, and equals uses the cached hash to reject other regular sets
 * quickly.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int DEFAULT_FLAGS;
    /**
     * Transient, so it is never serialized; asList fills it on first use.
     */
    public transient ImmutableList cachedAsList;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Returns a power of two whose 70% load still covers the size. For a size of 5,
     * highestOneBit(4) is 4, which doubles to 8, and 8 × 0.7 = 5.6 ≥ 5, so the result is 8. For 2,
     * 1 becomes 2 (1.4 < 2) and then 4. Sizes at or above the first cut-off are capped at 2^30,
     * and larger ones fail.
     */
    public static int chooseTableSize(int setSize) {
        int expectedSize = Math.max(setSize, 2);
        if (expectedSize < 751619276) {
            int tableSize = Integer.highestOneBit(expectedSize - 1);
            // grow until the load factor stays below 0.7
            do {
                tableSize += tableSize;
            } while (tableSize * 0.7 < expectedSize);
            return tableSize;
        }
        if (expectedSize < 1073741824) {
            return 1073741824;
        }
        Errors.fail("collection too large");
        return 0;
    }

    /**
     * Compacts the caller's array in place: unique elements move to the front and the rest of the
     * first n slots are set to null. A null element fails with its index.
     */
    public static ImmutableSet fromArray(int n, Object... array) {
        if (n == 0) {
            return RegularImmutableSet.EMPTY;
        }
        if (n != 1) {
            int tableSize = ImmutableSet.chooseTableSize(n);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashSum = 0;
            int uniqueCount = 0;
            for (int i = 0; i < n; i++) {
                Object o = array[i];
                if (o == null) {
                    NullChecks.fail(Texts.concat(i, "at index "));
                    return null;
                }
                int hashCode = o.hashCode();
                int j = HashSmearing.smear(hashCode);
                // Linear probing wraps through the mask. Since the table is never more than 70%
                // full, an empty slot is always found.
                while (true) {
                    int index = j & mask;
                    Object existing = table[index];
                    if (existing == null) {
                        array[uniqueCount] = o;
                        table[index] = o;
                        // Only newly inserted elements add to the sum, so it equals the Set
                        // hashCode of the result.
                        hashSum += hashCode;
                        uniqueCount++;
                        break;
                    }
                    if (existing.equals(o)) {
                        break;
                    }
                    j++;
                }
            }
            Arrays.fill(array, uniqueCount, n, null);
            if (uniqueCount == 1) {
                Object singleton = array[0];
                Objects.requireNonNull(singleton);
                return new SingletonImmutableSet(singleton);
            }
            // rebuild with a smaller table when many duplicates were dropped
            int halfTable = tableSize / 2;
            // For example, 8 inputs with 2 distinct values get a table of 16, but
            // chooseTableSize(2) is 4, below 8, so the set is rebuilt from the compacted front of
            // the array.
            if (ImmutableSet.chooseTableSize(uniqueCount) < halfTable) {
                return ImmutableSet.fromArray(uniqueCount, array);
            }
            int length = array.length;
            // The array is copied only when the unique count is below three quarters of its
            // length; otherwise it is shared with its null tail.
            Object[] elements = uniqueCount < (length >> 1) + (length >> 2) ? Arrays.copyOf(array, uniqueCount) : array;
            return new RegularImmutableSet(hashSum, mask, uniqueCount, elements, table);
        }
        Object singleton = array[0];
        Objects.requireNonNull(singleton);
        return new SingletonImmutableSet(singleton);
    }

    @Override
    public ImmutableList asList() {
        ImmutableList list = this.cachedAsList;
        if (list == null) {
            list = createAsList();
            this.cachedAsList = list;
        }
        return list;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two regular sets with different cached hashes cannot be equal, so this skips the
        // element-by-element check.
        if (object instanceof ImmutableSet && this instanceof RegularImmutableSet && object instanceof RegularImmutableSet
                && ((RegularImmutableSet) this).cachedHash != object.hashCode()) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set set = (Set) object;
        try {
            // A NullPointerException or ClassCastException thrown from the other set's lookups
            // counts as not equal.
            return this.size() == set.size() && this.containsAll(set);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        Iterator iterator = iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            i += next != null ? next.hashCode() : 0;
        }
        return i;
    }

    public ImmutableList createAsList() {
        Object[] array = toArray(ImmutableCollection.EMPTY_ARRAY);
        return ImmutableList.ofArray(array.length, array);
    }
}
