/*
 * Immutable value holding an hour count; two Hours are equal exactly when their counts match, with
 * a matching hash code and a readable text form.
 */
package unnamed;

public final class Hours extends BoostsScreen {
    public final int hours;

    public Hours(int i) {
        this.hours = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Hours)) {
            return false;
        }
        return this.hours == ((Hours) obj).hours;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.hours);
    }

    @Override
    public final String toString() {
        return "Hours(hours=" + this.hours + ")";
    }
}
