/*
 * Moves an offset held in state.d for scroll source 1 and passes fling velocities to a callback.
 * Scroll deltas come from the low 32 bits of available, and the distance the offset actually moved
 * is returned packed as a y value with x set to 0.
 */
package unnamed;

public final class ScrollConnection implements q55 {
    public final o87 state;
    public final ar2 callback;

    public ScrollConnection(o87 state, ar2 callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final long N(int source, long available) {
        float delta = Float.intBitsToFloat((int)(available & 0xFFFFFFFFL));
        if (source == 1 && delta < 0.0f) {
            ic anim = this.state.d;
            float newOffset = anim.e(delta);
            jm5 offsetState = anim.i;
            float floatValue = offsetState.h();
            // A NaN offset counts as 0, so the first movement is measured from 0.
            if (Float.isNaN(floatValue)) {
                floatValue = 0.0f;
            }
            offsetState.i(newOffset);
            // Only the change is reported: starting from 100, if e(-30) gives 70, the result is
            // -30 in y. Positive deltas skip this branch and return 0.
            float consumed = newOffset - floatValue;
            return this.toPackedOffset(consumed);
        }
        return 0L;
    }

    @Override
    public final long p0(int source, long consumed, long available) {
        // Unlike N, deltas of either sign move the offset here.
        if (source == 1) {
            jm5 offsetState;
            ic anim;
            float delta = Float.intBitsToFloat((int)(available & 0xFFFFFFFFL));
            float newOffset = (anim = this.state.d).e(delta);
            float currentOffset = (offsetState = anim.i).h();
            if (Float.isNaN(currentOffset)) {
                currentOffset = 0.0f;
            }
            offsetState.i(newOffset);
            float unconsumed = newOffset - currentOffset;
            return this.toPackedOffset(unconsumed);
        }
        return 0L;
    }

    @Override
    public final Object w0(long available, hb1 continuation) {
        float velocity = pb8.c(available);
        o87 state = this.state;
        float offset = state.d.f();
        float anchorOffset = state.d.d().c();
        // The callback gets the velocity only when it is negative and the offset lies above the
        // anchor offset; then all of available is returned, otherwise 0.
        if (velocity < 0.0f && offset > anchorOffset) {
            Float boxedVelocity = new Float(velocity);
            this.callback.b(boxedVelocity);
        } else {
            available = 0L;
        }
        return new pb8(available);
    }

    @Override
    public final Object x(long consumed, long available, hb1 continuation) {
        float availableVelocity = pb8.c(available);
        Float velocity = new Float(availableVelocity);
        // Every velocity reaches the callback here, and all of available is returned.
        this.callback.b(velocity);
        return new pb8(available);
    }

    // Packs x = 0 into the high 32 bits and the offset into the low 32 bits.
    public final long toPackedOffset(float offset) {
        long offsetX = Float.floatToRawIntBits(0.0f);
        long offsetY = Float.floatToRawIntBits(offset);
        // The mask stops a negative offset's int bits from sign-extending over the high half.
        return offsetX << 32 | 0xFFFFFFFFL & offsetY;
    }
}
