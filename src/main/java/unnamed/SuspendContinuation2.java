/*
 * Resume state for FlowCollectors.collectTo: invokeSuspend stores the result, sets label's top
 * bit, and calls collectTo again with this object, whose fields carry the saved values.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
    public Object capturedA;
    public Object capturedB;
    public CollectorScope collector;
    public int label;
    public Object result;

    public SuspendContinuation2(ContinuationCallback continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowCollectors.collectTo(null, null, null, null, this);
    }
}
