/*
 * Holds a count and a list; visible is true exactly when bit value 8 of m is clear, so m 4 gives
 * true and m 12 false.
 */
package unnamed;

import java.util.List;

public final class SequenceGroup {
    public final int count;
    public final List items;
    public final boolean visible;

    public SequenceGroup(int count, int m, List items)
    {
        boolean as = (m & 8) == 0;

        this.items = items;
        this.count = count;
        this.visible = as;
    }
}
