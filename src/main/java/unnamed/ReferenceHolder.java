/*
 * Pairs a ts5 source with an AtomicReference that starts out holding null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final ts5 source;
    public final AtomicReference pending;

    public ReferenceHolder(ts5 source) {
        this.source = source;
        this.pending = new AtomicReference(null);
    }
}
