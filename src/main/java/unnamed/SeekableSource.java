/*
 * Seeking contract: whether seeking works, seek points for a time, and duration; isLive defaults
 * to false.
 */
package unnamed;

public abstract interface SeekableSource {
    boolean isSeekable();

    SeekPointPair getSeekPoints(long timeUs);

    long getDurationUs();

    default boolean isLive() {
        return false;
    }

}
