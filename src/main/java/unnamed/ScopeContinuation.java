/*
 * Holds the state of a suspended ItemList.set2 call. The fields keep its values across a
 * suspension. On resume, invokeSuspend stores the result, sets the top bit of label and calls set2
 * again with this continuation.
 */
package unnamed;

public final class ScopeContinuation extends Continuation2 {
    public Deferred first;
    public CoroutineScope state;
    public Object result;
    public final ItemList owner;
    public Deferred second;
    public int label;

    public ScopeContinuation(ItemList list, Continuation2 c) {
        super(c);
        this.owner = list;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.set2(this, null, null, null);
    }
}
