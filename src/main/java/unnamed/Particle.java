/*
 * Immutable value holding one particle's position, size, colour, rotation, horizontal scale, shape
 * and alpha. equals compares all nine fields, and hashCode folds them into one int with multiplier
 * 31 through the ObjectUtil helpers.
 */
package unnamed;

public final class Particle {

    public final float x;

    public final float y;

    public final float width;

    public final float height;

    public final int color;

    public final float rotation;

    public final float scaleX;

    public final Shape shape;

    public final int alpha;

    public Particle(
            float x,
            float y,
            float width,
            float height,
            int color,
            float rotation,
            float scaleX,
            Shape shape,
            int alpha
    ) {
        // A null shape throws NullPointerException through getClass before any field is set.
        shape.getClass();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.color = color;
        this.rotation = rotation;
        this.scaleX = scaleX;
        this.shape = shape;
        this.alpha = alpha;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Particle)) {
            return false;
        }
        Particle particle = (Particle) other;
        // Float.compare, unlike ==, treats NaN as equal to itself and tells 0.0f apart from -0.0f,
        // which keeps equals in line with Float.hashCode.
        return Float.compare(this.x, particle.x) == 0 && Float.compare(this.y, particle.y) == 0 && Float.compare(this.width, particle.width) == 0 && Float.compare(this.height, particle.height) == 0 && this.color == particle.color && Float.compare(this.rotation, particle.rotation) == 0 && Float.compare(this.scaleX, particle.scaleX) == 0 && Intrinsics.areEqual(this.shape, particle.shape) && this.alpha == particle.alpha;
    }

    public final int hashCode() {
        int result;
        // The floats and the colour are folded in the order x, y, width, height, color, rotation,
        // scaleX, and each helper call takes the running value as its second argument.
        int i = ObjectUtil.hashFloat(this.y, Float.hashCode(this.x) * 31, 31);
        int i2 = ObjectUtil.hashFloat(this.width, i, 31);
        int i3 = ObjectUtil.hashInt(this.color, ObjectUtil.hashFloat(this.height, i2, 31), 31);
        int f2 = ObjectUtil.hashFloat(this.scaleX, ObjectUtil.hashFloat(this.rotation, i3, 31), 31);
        int iHashCode = this.shape.hashCode();
        result = Integer.hashCode(this.alpha);
        // Shape and alpha are added last: with a shape hash of 5, a running value of 10 and alpha
        // 2, the result is 2 + (5 + 10) * 31 = 467.
        return result + ((iHashCode + f2) * 31);
    }

    public final String toString() {
        var newStringBuilder = ObjectUtil.newStringBuilder("Particle(x=", this.x, "", this.y, ", width=");
        StringBuilderHelper.appendFloats(newStringBuilder, this.width, ", height=", this.height, ", color=");
        StringBuilder append = newStringBuilder.append(this.color).append(", rotation=").append(this.rotation).append(", scaleX=").append(this.scaleX);
        append.append(", shape=");
        append.append(this.shape);
        append.append(", alpha=");
        // The text ends with the alpha value followed by ")".
        return HashCombine.finish(this.alpha, ")", append);
    }
}
