/*
 * Callback for recording named spans, optionally with a code and extra data.
 */
package unnamed;

public interface EventSink {
    void logSpan(String name, long value, long start, long end);

    void logDetailedSpan(String name, long value, int code, Object data, long start, long end);

}
