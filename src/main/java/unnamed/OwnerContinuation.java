/*
 * Resumption object for owner.run. invokeSuspend records the delivered result, sets the highest
 * bit of label, and calls owner.run again with this continuation.
 */
package unnamed;

public final class OwnerContinuation extends Continuation2 {
    public final SuspendOwner owner;
    public Object result;
    public int label;

    public OwnerContinuation(SuspendOwner suspendOwner, ContinuationHandle continuation) {
        super(continuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
