/*
 * Continuation for BaseViewModel.checkPracticeAccess: on resumption it stores the result, sets the
 * sign bit of label, and calls that method again with itself.
 */
package unnamed;

public final class SuspendingContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final BaseViewModel owner;

    public SuspendingContinuation(BaseViewModel baseViewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = baseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkPracticeAccess(this);
    }
}
