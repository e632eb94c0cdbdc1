/*
 * Continuation that keeps the saved state of SuspendOperations.execute between suspensions. On
 * resume it stores the result, sets the top bit of resultFlags and calls execute again with itself
 * as the continuation.
 */
package unnamed;

public final class SuspendContinuationState extends Continuation2 {
    public Object previous;
    public Object first;
    public Object cache;
    public Object third;
    public Object current;
    public Object pending;
    public int resultFlags;
    public Object next;
    public Object lastResult;
    public Object second;
    public ValueMapper block;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.lastResult = $result;
        // Sets the top bit and keeps the lower bits, so flags of 1 become Integer.MIN_VALUE | 1.
        this.resultFlags |= Integer.MIN_VALUE;
        return SuspendOperations.execute(null, null, null, null, null, null, this);
    }

    public SuspendContinuationState(CoroutineContinuation completion) {
        super(completion);
    }
}
