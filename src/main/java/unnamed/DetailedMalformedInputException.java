/*
 * MalformedInputException that carries a message supplied by the caller.
 */
package unnamed;

import java.nio.charset.MalformedInputException;

public final class DetailedMalformedInputException extends MalformedInputException {
    public final String message;

    public DetailedMalformedInputException(final String message) {
        // Input length is fixed at zero, and getMessage returns the stored text instead of the
        // length-based default.
        super(0);
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
