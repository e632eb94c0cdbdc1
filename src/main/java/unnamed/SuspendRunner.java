/*
 * Continuation for PlaybackController.seekTo: invokeSuspend stores the resumed value, sets the top
 * bit of resultState, and calls seekTo again with 0.0, false and this runner.
 */
package unnamed;

public final class SuspendRunner extends Continuation2 {

    public final PlaybackController owner;
    public Object result;
    public int resultState;
    public int label;
    public double xOffset;
    public double yOffset;
    public boolean flagged;


    public SuspendRunner(PlaybackController consumer, Continuation2 continuation) {
        super(continuation);
        this.owner = consumer;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.seekTo(0.0, false, this);
    }

}
