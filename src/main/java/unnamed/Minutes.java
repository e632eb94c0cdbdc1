/*
 * Carries a minute count as a BoostsScreen value; equals and hashCode depend only on minutes, so
 * instances with equal counts act as the same key.
 */
package unnamed;

public final class Minutes extends BoostsScreen {
    public final int minutes;

    public Minutes(int n)
    {
        this.minutes = n;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Minutes && this.minutes == ((Minutes) o).minutes;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.minutes);
    }

    @Override
    public final String toString() {
        return Templates.o("Minutes(minutes=", ")", this.minutes);
    }
}
