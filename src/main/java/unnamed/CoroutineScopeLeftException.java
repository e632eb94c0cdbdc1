/*
 * Exception for a coroutine scope that left the composition; kind 1 selects the second message,
 * and any other value selects the first.
 */
package unnamed;

public final class CoroutineScopeLeftException extends CompositionExitException {
    public static String messageFor(int kind) {
        switch (kind) {
            default:
                return "rememberCoroutineScope left the composition";
            case 1:
                return "The coroutine scope left the composition";
        }
    }

    public CoroutineScopeLeftException(int kind) {
        super(messageFor(kind), 1);
    }
}
