/*
 * Serializable value wrapping one byte type; equality and hashing use type alone, and toString
 * formats it with Templates.wrap.
 */
package unnamed;

@b27
public final class TextCaps
{
    public static final TextCapsCompanion Companion = new TextCapsCompanion();
    public final byte type;

    public TextCaps(final byte type) {
        this.type = type;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof TextCaps) {
            final byte type = ((TextCaps)o).type;
            if (this.type == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Byte.hashCode(type);
    }

    @Override
    public final String toString() {
        return Templates.wrap("TextCaps(type=", ")", type);
    }

}
