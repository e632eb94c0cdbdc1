/*
 * Value type holding a horizontal offset dx, passing 3 to the kp5 constructor.
 */
package unnamed;

public final class RelativeHorizontalTo extends kp5
{
    public final float dx;

    public RelativeHorizontalTo(final float dx) {
        super(3);
        this.dx = dx;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof RelativeHorizontalTo)) {
            return false;
        }

        final RelativeHorizontalTo relativeHorizontalTo = (RelativeHorizontalTo)o;
        // Float.compare makes NaN equal to itself and 0.0f unequal to -0.0f, which matches
        // Float.hashCode so equal values hash alike.
        return Float.compare(dx, relativeHorizontalTo.dx) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(dx);
    }

    @Override
    public final String toString() {
        return LogUtils.join("RelativeHorizontalTo(dx=", dx, ")");
    }

}
