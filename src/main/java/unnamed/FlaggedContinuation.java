/*
 * Resumption step for TimeShifter.shift: invokeSuspend stores the incoming result, sets the sign
 * bit of step, and calls shift again with itself as the continuation.
 */
package unnamed;

public final class FlaggedContinuation extends Continuation2 {

	public int step;
	public long pendingValue;
	public Object buffered;
	public final TimeShifter owner;

	public FlaggedContinuation(TimeShifter owner, Continuation2 prev) {
		super(prev);
		this.owner = owner;
	}

	@Override
	public Object invokeSuspend(Object result) {
		buffered = result;
		step |= Integer.MIN_VALUE;
		return this.owner.shift(0L, 0L, this);
	}
}
