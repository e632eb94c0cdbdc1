/*
 * Immutable value that pairs an event id with its transport context and event. Equality, hashing
 * and text form are all based on those three fields.
 */
package unnamed;

public final class PersistedEvent {
    public final long eventId;
    public final TransportContext transportContext;
    public final EventInternal event;

    public PersistedEvent(long eventId, TransportContext transportContext, EventInternal event) {
        super();
        this.eventId = eventId;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof PersistedEvent) {
                PersistedEvent that = (PersistedEvent) other;
                // Equal only when the ids match and both objects are equal by equals. These are
                // the same three fields hashCode uses, so the two stay consistent.
                if (this.eventId == that.eventId && this.transportContext.equals(that.transportContext) && this.event.equals(that.event)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        long id = this.eventId;
        // Folds the 64-bit id into an int by xoring its high and low halves. For example, id 5
        // gives 5.
        int hash = (int) (id ^ id >>> 32);
        // Continuing the example, 5 ^ 1000003 is 1000006. That result is multiplied by 1000003,
        // and the product wraps in int arithmetic.
        hash = (hash ^ 1000003) * 1000003;
        hash ^= this.transportContext.hashCode();
        return (hash * 1000003) ^ this.event.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PersistedEvent{id=");
        builder.append(this.eventId);
        builder.append(", transportContext=");
        builder.append(this.transportContext);
        builder.append(", event=");
        builder.append(this.event);
        builder.append('}');
        // Produces text such as PersistedEvent{id=5, transportContext=…, event=…}, using each
        // part's own toString.
        return builder.toString();
    }
}
