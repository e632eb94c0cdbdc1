/*
 * Comparator for Numbers that orders them by seeded PseudoRandom keys instead of numeric value.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders integers by a pseudo-random key derived from the seed.
 */
public final class NoiseComparator implements Comparator {
    public final int seed;

    public NoiseComparator(int seed) {
        this.seed = seed;
    }

    @Override
    public final int compare(Object first, Object second) {
        int seed = this.seed;
        // Each value v is keyed by valueAt(v*7.3 + seed*13.1); e.g. seed 1 and value 2 give
        // valueAt of about 27.7, and equal keys compare as 0.
        return Float.valueOf(PseudoRandom.valueAt((((Number) first).intValue() * 7.3f) + (seed * 13.1f))).compareTo(Float.valueOf(PseudoRandom.valueAt((seed * 13.1f) + (((Number) second).intValue() * 7.3f))));
    }
}
