/*
 * Immutable record of one pointer's state at a moment: id, uptime, screen and local positions,
 * press state, pressure, pointer type, hover, historical samples, and scroll, scale and pan
 * gesture values. Several long fields hold offset values that equals compares through
 * OffsetValue.same and toString renders through OffsetValue.format, while id goes through
 * ErrorUtils2. equals, hashCode and toString all walk the same thirteen fields in constructor
 * order, so a new field must be added to all three to keep equal events hashing alike.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Data of a single pointer input event.
 */
public final class PointerInputEvent {
    public final long id;
    public final long uptime;
    /**
     * An offset held in a long; it is only compared and printed through the OffsetValue helpers,
     * never as a plain number.
     */
    public final long positionOnScreen;
    public final long position;
    public final boolean down;
    public final float pressure;
    public final int type;
    public final boolean activeHover;
    /**
     * Stored as given rather than copied, so changes a caller makes to this list later show up in
     * equals, hashCode and toString.
     */
    public final ArrayList historical;
    public final long scrollDelta;
    public final float scaleGestureFactor;
    public final long panGestureOffset;
    public final long originalEventPosition;


    public PointerInputEvent(long id, long uptime, long positionOnScreen, long position, boolean down, float pressure, int type, boolean activeHover, ArrayList historical, long scrollDelta, float scaleGestureFactor, long panGestureOffset, long originalEventPosition) {
        this.id = id;
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.type = type;
        this.activeHover = activeHover;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.scaleGestureFactor = scaleGestureFactor;
        this.panGestureOffset = panGestureOffset;
        this.originalEventPosition = originalEventPosition;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointerInputEvent)) {
            return false;
        }
        PointerInputEvent data = (PointerInputEvent) other;
        // id is compared through ErrorUtils2.idEquals, not with ==.
        if (!ErrorUtils2.idEquals(this.id, data.id)) {
            return false;
        }
        if (this.uptime != data.uptime) {
            return false;
        }
        if (!OffsetValue.same(this.positionOnScreen, data.positionOnScreen)) {
            return false;
        }
        if (!OffsetValue.same(this.position, data.position)) {
            return false;
        }
        if (this.down != data.down) {
            return false;
        }
        // Float.compare rather than ==, so NaN equals NaN, while 0.0f and -0.0f count as
        // different.
        if (Float.compare(this.pressure, data.pressure) != 0) {
            return false;
        }
        if (this.type != data.type) {
            return false;
        }
        if (this.activeHover != data.activeHover) {
            return false;
        }
        // A null historical on this side throws NullPointerException here, and in hashCode too.
        if (!this.historical.equals(data.historical)) {
            return false;
        }
        if (!OffsetValue.same(this.scrollDelta, data.scrollDelta)) {
            return false;
        }
        if (Float.compare(this.scaleGestureFactor, data.scaleGestureFactor) != 0) {
            return false;
        }
        if (!OffsetValue.same(this.panGestureOffset, data.panGestureOffset)) {
            return false;
        }
        if (!OffsetValue.same(this.originalEventPosition, data.originalEventPosition)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id's hash times 31, then folds in uptime, positionOnScreen, position and
        // down, each with multiplier 31, in the same order that equals checks them.
        int withDown = HashCombine.hashBoolean(Templates.hashLong(Templates.hashLong(Templates.hashLong(Long.hashCode(this.id) * 31, 31, this.uptime), 31, this.positionOnScreen), 31, this.position), 31, this.down);
        int withPressure = ObjectUtil.hashFloat(this.pressure, withDown, 31);
        int withHover = HashCombine.hashBoolean(ObjectUtil.hashInt(this.type, withPressure, 31), 31, this.activeHover);
        // historical's hash is added to the running value before multiplying by 31, and then
        // scrollDelta is folded in.
        int withScroll = Templates.hashLong((this.historical.hashCode() + withHover) * 31, 31, this.scrollDelta);
        int withPan = Templates.hashLong(ObjectUtil.hashFloat(this.scaleGestureFactor, withScroll, 31), 31, this.panGestureOffset);
        // originalEventPosition's hash is added last, with no further multiply.
        return Long.hashCode(this.originalEventPosition) + withPan;
    }

    @Override
    public final String toString() {
        // Id, offsets and type go through their own formatters first, so the text shows readable
        // forms instead of raw longs and ints.
        String idText = ErrorUtils2.idToString(this.id);
        String onScreenText = OffsetValue.format(this.positionOnScreen);
        String positionText = OffsetValue.format(this.position);
        String typeText = PointerTypes.name(this.type);
        String scrollText = OffsetValue.format(this.scrollDelta);
        String panText = OffsetValue.format(this.panGestureOffset);
        String originalText = OffsetValue.format(this.originalEventPosition);
        StringBuilder builder = new StringBuilder("PointerInputEventData(id=");
        builder.append(idText);
        builder.append(", uptime=");
        builder.append(this.uptime);
        ObjectUtil.appendPairs(builder, ", positionOnScreen=", onScreenText, ", position=", positionText);
        // Templates.finish receives the final label, its formatted value and the closing
        // parenthesis to complete the text.
        return Templates.finish(builder.append(", down=").append(this.down).append(", pressure=").append(this.pressure)
                .append(", type=").append(typeText).append(", activeHover=").append(this.activeHover)
                .append(", historical=").append(this.historical).append(", scrollDelta=").append(scrollText)
                .append(", scaleGestureFactor=").append(this.scaleGestureFactor).append(", panGestureOffset=")
                .append(panText), ", originalEventPosition=", originalText, ")");
    }
}
