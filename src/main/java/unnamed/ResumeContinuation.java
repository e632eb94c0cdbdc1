/*
 * Continuation frame for a suspended call to ResumeSupport.resume. invokeSuspend stores the
 * resumed value, sets the sign bit of label and calls resume again with this frame.
 */
package unnamed;

public final class ResumeContinuation extends Continuation2 {
    public ResumeTarget L$0;
    public int label;
    public Object result;

    public ResumeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return ResumeSupport.resume(null, null, this);
    }
}
