/*
 * Continuation that stores the resumed result, sets the sign bit of state while keeping its other
 * bits, and re-enters yr3.p0 on owner with itself as the continuation.
 */
package unnamed;

public final class ResumeWithValue extends jb1 {
    public int state;
    public final yr3 owner;
    public Object value;

    public ResumeWithValue(yr3 owner, hb1 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object p(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return yr3.p0(this.owner, null, null, this);
    }
}
