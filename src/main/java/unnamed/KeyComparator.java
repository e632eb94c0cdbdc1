/*
 * Orders objects by the keys that keyExtractor takes from each, comparing them with the first
 * key's compareTo.
 */
package unnamed;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final int mode;
    public final KeyExtractor keyExtractor;

    public KeyComparator(KeyExtractor keyExtractor, int mode) {
        this.mode = mode;
        this.keyExtractor = keyExtractor;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 0:
                // Both branches are identical, so mode has no effect; a key that is not Comparable
                // throws ClassCastException.
                return ((Comparable)this.keyExtractor.extract(a)).compareTo((Comparable)this.keyExtractor.extract(b));
            default:
                return ((Comparable)this.keyExtractor.extract(a)).compareTo((Comparable)this.keyExtractor.extract(b));
        }
    }
}
