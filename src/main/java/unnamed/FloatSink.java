/*
 * Receiver for float arrays tagged with a long pointer, plus a flush.
 */
package unnamed;

public interface FloatSink {
    void write(long pointer, float[] data);

    void flush();
}
