/*
 * Range over an item whose end can be filled in later and then turned into an eq by toRange.
 * Integer.MIN_VALUE in end means not set. Equality and hashing cover item, start, end and tag.
 */
package unnamed;

public final class MutableRange
{
    public final Object item;
    public final int start;
    /**
     * Not final, so a range created with end unset can be closed later.
     */
    public int end;
    public final String tag;

    public MutableRange(final int start,
                        final int end,
                        final Object item,
                        final String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
    }

    /**
     * Uses end when set, else n; e.g. end unset and toRange(10) give eq(start, 10, item, tag). If
     * n is also MIN_VALUE, df3.b is called before eq is built.
     */
    public final eq toRange(final int n) {
        int n2;

        if (this.end != Integer.MIN_VALUE) {
            n2 = this.end;
        } else {
            n2 = n;
        }

        if (n2 == Integer.MIN_VALUE) {
            df3.b("Item.end should be set first");
        }

        return new eq(start,
                n2, item, tag);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MutableRange)) {
            return false;
        }

        final MutableRange mutableRange = (MutableRange)o;

        if (!lj3.C(item, mutableRange.item)) {
            return false;
        }

        if (start != mutableRange.start) {
            return false;
        }

        if (end != mutableRange.end) {
            return false;
        }

        if (!lj3.C(tag, mutableRange.tag)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        final Object item = this.item;
        int hashCode;

        if (item == null) {
            hashCode = 0;
        }
        else {
            hashCode = item.hashCode();
        }

        // The item's part of the hash is 0 when item is null.
        return tag.hashCode() + ObjectUtil.hashCombine(end, ObjectUtil.hashCombine(start, hashCode * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "MutableRange(item=" + item + ", start=" + start + ", end=" + end + ", tag=" + tag + ")";
    }

    /**
     * Bit 0x4 of n3 leaves end unset, otherwise end is n2, and tag is always empty; e.g. n3 = 4
     * gives MIN_VALUE, n3 = 0 gives n2.
     */
    public MutableRange(final ff7 item, final int n, final int n2, final int n3) {
        this(n, ((n3 & 0x4) != 0) ? Integer.MIN_VALUE : n2, item, "");
    }

}
