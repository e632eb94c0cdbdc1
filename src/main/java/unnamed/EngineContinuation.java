/*
 * Frame owned by a PreferenceKeyWriter: resuming stores the result, sets the sign bit of label and
 * calls owner.write again with this frame.
 */
package unnamed;

public final class EngineContinuation extends Continuation2 {

    public final PreferenceKeyWriter owner;

    public int label;
    public Object result;

    public EngineContinuation(PreferenceKeyWriter owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.write(null, this);
    }
}
