/*
 * On resumption p stores the delivered value in result, sets the top bit of label, and calls
 * owner.L again with this object as its continuation.
 */
package unnamed;

public final class SuspendingResumeState extends jb1 {
    public Object result;
    public int label;

    public final WithScope owner;
    public SuspendingResumeState(WithScope owner, hb1 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.L(null, this);
    }
}
