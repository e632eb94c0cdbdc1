/*
 * Yields a Boolean that compares h() values of the two entries in pair, with the test chosen by
 * kind. Kind 0 is true when a is below b; every other kind is true when a is above zero.
 */
package unnamed;

public final class ComparisonPredicate implements yq2 {
    public final int kind;
    public final xr7 pair;

    public ComparisonPredicate(xr7 pair, int kind) {
        this.kind = kind;
        this.pair = pair;
    }

    @Override
    public final Object l() {
        float h;
        float h2;
        int i = this.kind;
        xr7 pair = this.pair;
        boolean booleanValue = false;
        switch (i) {
            case 0:
                h = pair.a.h();
                h2 = pair.b.h();
                if (h < h2) {
                    booleanValue = true;
                }
                break;
            default:
                if (pair.a.h() > 0.0f) {
                    booleanValue = true;
                }
                break;
        }
        return Boolean.valueOf(booleanValue);
    }
}
