/*
 * Continuation for SuspendScope.awaitValue: on resume it stores the result, sets the top bit of
 * resultFlags and enters awaitValue again with itself as the continuation.
 */
package unnamed;

public final class SuspendingContinuation2 extends Continuation2 {
    public Object result;
    public int resultFlags;
    public final SuspendScope scope;

    public SuspendingContinuation2(SuspendScope scope, Continuation2 completion) {
        super(completion);
        this.scope = scope;
    }

    @Override
    public final Object invokeSuspend(Object result$iv) {
        this.result = result$iv;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.scope.awaitValue(null, null, this);
    }
}
