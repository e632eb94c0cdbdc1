/*
 * Adapts a Clock to TimeSource: now() asks the clock for its current time and passes the precise
 * flag that was fixed at construction.
 */
package unnamed;

public final class TimeSourceAdapter implements TimeSource {
    public final Clock source;
    public final boolean precise;

    public TimeSourceAdapter(Clock source, boolean precise) {
        this.source = source;
        this.precise = precise;
    }

    @Override
    public final long now() {
        return this.source.currentTime(this.precise);
    }
}
