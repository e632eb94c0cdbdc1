/*
 * Wraps an int style code with value equality and hashing; toString maps 0 to "Normal", 1 to
 * "Italic" and every other value to "Invalid".
 */
package unnamed;

public final class FontStyle {

    public final int style;

    public FontStyle(int i) {
        this.style = i;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof FontStyle) && this.style == ((FontStyle) obj).style;
    }

    public final int hashCode() {
        return Integer.hashCode(this.style);
    }

    public final String toString() {
        int i = this.style;
        if (i == 0) {
            return "Normal";
        }
        return i == 1 ? "Italic" : "Invalid";
    }
}
