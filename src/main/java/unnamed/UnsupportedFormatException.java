/*
 * Checked exception whose message is the given text, a space, then the input's string form.
 */
package unnamed;

public final class UnsupportedFormatException extends Exception {
    public UnsupportedFormatException(String str, FormatInput formatInput) {
        super(new StringBuilder(str).append(" ").append(formatInput).toString());
    }

    public UnsupportedFormatException(FormatInput formatInput) {
        this("Unhandled input format:", formatInput);
    }
}
