/*
 * Continuation for a suspending WithScope call: invokeSuspend stores the resumed result, sets
 * label's sign bit, and re-enters owner.execute with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends Continuation2 {
    public int label;
    public final WithScope owner;
    public Object result;

    public SuspendContinuation3(WithScope owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.owner.execute(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
